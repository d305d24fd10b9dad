/*
 * Drives the bidstackAds custom adapter's init, interstitial and rewarded-video classes under
 * Robolectric and checks the exact order of listener callbacks. Each listener is a proxy built by
 * recorder that appends "name(args)" strings to calls. The final list is compared whole, so an
 * extra, missing or reordered callback fails the test. Clicks and closes go through
 * tapAndCloseShownAd, which acts on the dialog the ad shows.
 */
package com.ironsource.adapters.custom.bidstackads

import android.app.Activity
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.model.NetworkSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdapterTest {

    /**
     * setup() takes the activity through create, start and resume, so it has a window the ad's
     * dialog can attach to.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * JUnit makes a new instance of the class for each test method, so every test starts with an
     * empty list.
     */
    private val calls = mutableListOf<String>()
    private val settings = NetworkSettings("bidstackAds")
    /**
     * These are the callbacks expected from every successful show, in this order; both ad formats
     * share the list.
     */
    private val shown = listOf("onAdOpened()", "onAdStarted()", "onAdShowSuccess()", "onAdVisible()", "onAdEnded()")

    /**
     * The given key and value are the only configuration entry; the first argument is null and the
     * third map is empty.
     */
    private fun adData(key: String, value: String) = AdData(null, mapOf(key to value), mapOf())

    @Test
    fun initReportsSuccessOrFailureWithCode1000() {
        val listener = recorder(NetworkInitializationListener::class.java) { calls += it }
        bidstackAdsCustomAdapter().init(adData("apiKey", "K"), activity, listener)
        // A key of one space is blank under isBlank, so a key made only of whitespace must fail
        // just as an empty one does.
        bidstackAdsCustomAdapter().init(adData("apiKey", " "), activity, listener)
        assertEquals(listOf("onInitSuccess()", "onInitFailed(1000, apiKey is blank)"), calls)
    }

    @Test
    fun interstitialLoadFillsOrReportsNoFill() {
        val ad = bidstackAdsCustomInterstitial(settings)
        val listener = recorder(InterstitialAdListener::class.java) { calls += it }
        ad.loadAd(adData("adUnitId", "U"), activity, listener)
        assertTrue(ad.isAdAvailable(adData("adUnitId", "U")))
        ad.loadAd(adData("adUnitId", ""), activity, listener)
        assertFalse(ad.isAdAvailable(adData("adUnitId", "")))
        // A blank ad unit must give a no-fill failure with code 3 that carries the SDK's message.
        assertEquals(listOf("onAdLoadSuccess()", "onAdLoadFailed(ADAPTER_ERROR_TYPE_NO_FILL, 3, adUnitId is blank)"), calls)
    }

    @Test
    fun interstitialShowPassesEachCallbackOnInOrder() {
        val ad = bidstackAdsCustomInterstitial(settings)
        val data = adData("adUnitId", "U")
        val listener = recorder(InterstitialAdListener::class.java) { calls += it }
        ad.showAd(data, listener)
        // Showing before any load is expected to produce no callback at all.
        assertEquals(listOf<String>(), calls)
        ad.loadAd(data, activity, listener)
        ad.showAd(data, listener)
        tapAndCloseShownAd()
        assertFalse(ad.isAdAvailable(data))
        // The ad was used up by the first show, so this call must report onAdShowFailed with code
        // 4 and the SDK's message.
        ad.showAd(data, listener)
        val closed = listOf("onAdClicked()", "onAdClosed()", "onAdShowFailed(4, No ad is loaded for U)")
        assertEquals(listOf("onAdLoadSuccess()") + shown + closed, calls)
    }

    @Test
    fun rewardedVideoRewardsOnceAfterTheImpression() {
        val ad = bidstackAdsCustomRewardedVideo(settings)
        val data = adData("adUnitId", "U")
        val listener = recorder(RewardedVideoAdListener::class.java) { calls += it }
        ad.loadAd(data, activity, listener)
        ad.showAd(data, listener)
        tapAndCloseShownAd()
        assertFalse(ad.isAdAvailable(data))
        // onAdRewarded must come after the whole show sequence and before the click.
        assertEquals(listOf("onAdLoadSuccess()") + shown + listOf("onAdRewarded()", "onAdClicked()", "onAdClosed()"), calls)
    }
}
