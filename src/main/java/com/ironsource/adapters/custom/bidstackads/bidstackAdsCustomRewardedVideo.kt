/*
 * Wraps one Bidstack rewarded ad for the mediation layer, following the same flow as the
 * interstitial. loadAd creates a new ad object for the configured ad unit, routes each Bidstack
 * callback to the mediation listener, and starts loading. showAd and isAdAvailable then use the
 * stored object. The reward reaches mediation only through the SDK's user-rewarded callback, which
 * is separate from video completion.
 */
package com.ironsource.adapters.custom.bidstackads

import android.app.Activity

import com.bidstack.mobileAdsSdk.BidstackRewardedAd
import com.bidstack.mobileAdsSdk.utils.BMALog
import com.ironsource.mediationsdk.adunit.adapter.BaseRewardedVideo
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.model.NetworkSettings

class bidstackAdsCustomRewardedVideo(networkSettings: NetworkSettings) : BaseRewardedVideo<bidstackAdsCustomAdapter>(networkSettings) {

    /**
     * Null until the first loadAd; each later load overwrites it with a new object.
     */
    private var rewardedAd : BidstackRewardedAd? = null

    init {
        BMALog.d("BMAS", "Initializing BidstackCustomRewardedVideo", "IronSource Adapter")
    }

    override fun loadAd(
        adData: AdData,
        activity: Activity,
        rewardedVideoAdListener: RewardedVideoAdListener,
    ) {
        BMALog.d("BMAS", "Loading Rewarded ad", "IronSource Adapter")
        // The ad unit id comes from the configuration map; through string interpolation, a missing
        // entry becomes the text "null".
        rewardedAd = BidstackRewardedAd("${adData.configuration["adUnitId"]}", activity)
        // Set before loading so load callbacks have a receiver. The captured
        // rewardedVideoAdListener also receives all later show, click, reward and close events.
        rewardedAd?.setAdListener(object : BidstackRewardedAd.AdListener() {
            override fun onAdLoaded(adUnitId: String) {
                BMALog.d("BMAS", "${adUnitId} ad loaded", "IronSource Adapter")
                rewardedVideoAdListener.onAdLoadSuccess()
            }

            override fun onAdLoadFailed(adUnitId: String, message: String?) {
                BMALog.d("BMAS", "${adUnitId} ad load failed: ${message}", "IronSource Adapter")
                // Load failures of any kind are mapped to no fill, with the SDK message attached.
                rewardedVideoAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL, 3, message)
            }

            override fun onAdShowFailed(adUnitId: String, message: String?) {
                BMALog.d("BMAS", "${adUnitId} ad show failed: ${message}", "IronSource Adapter")
                rewardedVideoAdListener.onAdShowFailed(4, message)
            }

            override fun onAdImpression(adUnitId: String) {
                BMALog.d("BMAS", "${adUnitId} ad show success", "IronSource Adapter")
                rewardedVideoAdListener.onAdShowSuccess()
                rewardedVideoAdListener.onAdVisible()
            }

            override fun onAdClicked(adUnitId: String) {
                BMALog.d("BMAS", "${adUnitId} ad clicked", "IronSource Adapter")
                rewardedVideoAdListener.onAdClicked()
            }

            // Completion of the video only ends the ad; it does not grant the reward.
            override fun onAdVideoCompleted(adUnitId: String) {
                BMALog.d("BMAS", "${adUnitId} ad ended", "IronSource Adapter")
                rewardedVideoAdListener.onAdEnded()
            }

            override fun onAdStarted(adUnitId: String) {
                BMALog.d("BMAS", "${adUnitId} ad started", "IronSource Adapter")
                rewardedVideoAdListener.onAdStarted()
            }

            override fun onAdClosed(adUnitId: String) {
                BMALog.d("BMAS", "${adUnitId} ad closed", "IronSource Adapter")
                rewardedVideoAdListener.onAdClosed()
            }

            override fun onAdOpened(adUnitId: String) {
                BMALog.d("BMAS", "${adUnitId} ad opened", "IronSource Adapter")
                rewardedVideoAdListener.onAdOpened()
            }

            // This is the only path to onAdRewarded, so a reward is given only when the SDK
            // reports it.
            override fun onUserRewarded(adUnitId: String) {
                BMALog.d("BMAS", "${adUnitId} user rewarded", "IronSource Adapter")
                rewardedVideoAdListener.onAdRewarded()
            }
        })
        rewardedAd?.loadAd()
    }

    /**
     * Shows whatever the last load produced. With no prior load the call does nothing, and the
     * listener argument is ignored.
     */
    override fun showAd(adData: AdData, rewardedVideoAdListener: RewardedVideoAdListener) {
        BMALog.d("BMAS", "Show Rewarded ad", "IronSource Adapter")
        rewardedAd?.showAd()
    }

    override fun isAdAvailable(adData: AdData): Boolean {
        return rewardedAd?.isAvailable() ?: false
    }
}
