/*
 * Wraps one Bidstack interstitial for the mediation layer. loadAd builds a fresh ad object for the
 * configured ad unit, wires every Bidstack callback to the matching mediation listener call, and
 * then starts loading. showAd and isAdAvailable act on that same stored object. loadAd must run
 * first: before any load, a show does nothing and an availability check returns false.
 */
package com.ironsource.adapters.custom.bidstackads

import android.app.Activity

import com.bidstack.mobileAdsSdk.BidstackInterstitialAd
import com.bidstack.mobileAdsSdk.utils.BMALog
import com.ironsource.mediationsdk.adunit.adapter.BaseInterstitial
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.model.NetworkSettings

class bidstackAdsCustomInterstitial(networkSettings: NetworkSettings) : BaseInterstitial<bidstackAdsCustomAdapter>(networkSettings) {

    /**
     * Null until the first loadAd; each later load overwrites the reference with a new object.
     */
    private var interstitialAd: BidstackInterstitialAd? = null

    init {
        BMALog.d("BMAS", "Initializing BidstackCustomInterstitial", "IronSource Adapter")
    }

    override fun loadAd(
        adData: AdData,
        activity: Activity,
        interstitialAdListener: InterstitialAdListener
    ) {
        BMALog.d("BMAS", "Loading Interstitial ad", "IronSource Adapter")
        interstitialAd = BidstackInterstitialAd("${adData.configuration["adUnitId"]}", activity)
        // The listener is set before loading starts so load callbacks have a receiver. It keeps
        // the listener from this load call, so every later show, click and close event also goes
        // there.
        interstitialAd?.setAdListener(object : BidstackInterstitialAd.AdListener() {
            override fun onAdLoaded(adUnitId: String) {
                BMALog.d("BMAS", "${adUnitId} ad loaded", "IronSource Adapter")
                interstitialAdListener.onAdLoadSuccess()
            }

            override fun onAdLoadFailed(adUnitId: String, message: String?) {
                BMALog.d("BMAS", "${adUnitId} ad load failed: ${message}", "IronSource Adapter")
                // Every load failure is reported as no fill, whatever cause the SDK message gives.
                interstitialAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL, 3, message)
            }

            override fun onAdShowFailed(adUnitId: String, message: String?) {
                BMALog.d("BMAS", "${adUnitId} ad show failed: ${message}", "IronSource Adapter")
                interstitialAdListener.onAdShowFailed(4, message)
            }

            // An impression counts as the point where the ad is both shown successfully and
            // visible, so both calls fire together, in that order.
            override fun onAdImpression(adUnitId: String) {
                BMALog.d("BMAS", "${adUnitId} ad show success", "IronSource Adapter")
                interstitialAdListener.onAdShowSuccess()
                interstitialAdListener.onAdVisible()
            }

            override fun onAdClicked(adUnitId: String) {
                BMALog.d("BMAS", "${adUnitId} ad clicked", "IronSource Adapter")
                interstitialAdListener.onAdClicked()
            }

            override fun onAdVideoCompleted(adUnitId: String) {
                BMALog.d("BMAS", "${adUnitId} ad ended", "IronSource Adapter")
                interstitialAdListener.onAdEnded()
            }

            override fun onAdStarted(adUnitId: String) {
                BMALog.d("BMAS", "${adUnitId} ad started", "IronSource Adapter")
                interstitialAdListener.onAdStarted()
            }

            override fun onAdClosed(adUnitId: String) {
                BMALog.d("BMAS", "${adUnitId} ad closed", "IronSource Adapter")
                interstitialAdListener.onAdClosed()
            }

            override fun onAdOpened(adUnitId: String) {
                BMALog.d("BMAS", "${adUnitId} ad opened", "IronSource Adapter")
                interstitialAdListener.onAdOpened()
            }
        })
        interstitialAd?.loadAd()
    }

    /**
     * The listener passed here is not used; show events arrive through the one captured in loadAd.
     */
    override fun showAd(adData: AdData, listener: InterstitialAdListener) {
        BMALog.d("BMAS", "Show Interstitial ad", "IronSource Adapter")
        interstitialAd?.showAd()
    }

    override fun isAdAvailable(adData: AdData): Boolean {
        return interstitialAd?.isAvailable() ?: false
    }
}
