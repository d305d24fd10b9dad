// Stand-in for the Bidstack SDK's full-screen ads: any non-blank ad unit fills at once, and an ad
// shows as a plain "Ad" placeholder over the activity. Callbacks run on the caller's thread.
package com.bidstack.mobileAdsSdk

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

abstract class BidstackFullscreenAd<L : BidstackFullscreenAd.AdListener>(
    private val adUnitId: String,
    private val activity: Activity
) {

    open class AdListener {
        open fun onAdLoaded(adUnitId: String) {}
        open fun onAdLoadFailed(adUnitId: String, message: String?) {}
        open fun onAdShowFailed(adUnitId: String, message: String?) {}
        open fun onAdOpened(adUnitId: String) {}
        open fun onAdStarted(adUnitId: String) {}
        open fun onAdImpression(adUnitId: String) {}
        open fun onAdVideoCompleted(adUnitId: String) {}
        open fun onAdClicked(adUnitId: String) {}
        open fun onAdClosed(adUnitId: String) {}
    }

    private var listener: L? = null
    private var available = false

    fun setAdListener(listener: L) {
        this.listener = listener
    }

    fun isAvailable() = available

    fun loadAd() {
        available = adUnitId.isNotBlank()
        if (available) {
            listener?.onAdLoaded(adUnitId)
        } else {
            listener?.onAdLoadFailed(adUnitId, "adUnitId is blank")
        }
    }

    fun showAd() {
        val listener = listener
        if (!available) {
            listener?.onAdShowFailed(adUnitId, "No ad is loaded for $adUnitId")
            return
        }
        available = false
        val view = TextView(activity).apply {
            text = "Ad"
            textSize = 48f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.rgb(0, 90, 160))
            setOnClickListener { listener?.onAdClicked(adUnitId) }
        }
        Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(view)
            setOnDismissListener { listener?.onAdClosed(adUnitId) }
            show()
        }
        // Opened, started, impression, video-completed and, for a rewarded ad, onUserRewarded all
        // fire at once as soon as the placeholder dialog shows, with no video played, unlike the
        // Bidstack SDK, which reports these as its ad actually plays.
        listener ?: return
        listener.onAdOpened(adUnitId)
        listener.onAdStarted(adUnitId)
        listener.onAdImpression(adUnitId)
        listener.onAdVideoCompleted(adUnitId)
        onVideoCompleted(listener, adUnitId)
    }

    protected open fun onVideoCompleted(listener: L, adUnitId: String) {}
}

class BidstackInterstitialAd(adUnitId: String, activity: Activity) :
    BidstackFullscreenAd<BidstackInterstitialAd.AdListener>(adUnitId, activity) {

    open class AdListener : BidstackFullscreenAd.AdListener()
}

class BidstackRewardedAd(adUnitId: String, activity: Activity) :
    BidstackFullscreenAd<BidstackRewardedAd.AdListener>(adUnitId, activity) {

    open class AdListener : BidstackFullscreenAd.AdListener() {
        open fun onUserRewarded(adUnitId: String) {}
    }

    override fun onVideoCompleted(listener: AdListener, adUnitId: String) {
        listener.onUserRewarded(adUnitId)
    }
}
