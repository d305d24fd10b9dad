/*
 * Runs the whole mediation flow from the command line. The adapter classes are found by reflection
 * from a name built from the network name, so the class names must follow that pattern. The apiKey
 * and adUnitId system properties default to an empty string, which is blank, and init is then
 * expected to fail, which ends the run. After a successful init, each ad format is loaded,
 * checked, shown, clicked and closed in turn, and its callbacks are printed.
 */
package com.ironsource.adapters.custom.bidstackads

import android.app.Activity
import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterAdFullScreenInterface
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.model.NetworkSettings
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The start: does the mediation SDK's part for the custom network "bidstackAds", with the apiKey
 * and adUnitId given as system properties, and prints each callback that reaches its listeners.
 * An example, not a test: the README's test command leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class MediationExample {

    @Test
    @Suppress("UNCHECKED_CAST")
    fun run() {
        // ShadowLog.stream sends android.util.Log output to standard out, so SDK log lines print
        // among the callbacks.
        ShadowLog.stream = System.out
        val network = "bidstackAds"
        // With network "bidstackAds" the prefix is
        // "com.ironsource.adapters.custom.bidstackads.bidstackAdsCustom", and "Adapter",
        // "Interstitial" or "RewardedVideo" is then added to it.
        val prefix = "com.ironsource.adapters.custom.bidstackads.${network}Custom"
        val configuration = mapOf<String, Any>(
            "apiKey" to System.getProperty("apiKey", ""),
            "adUnitId" to System.getProperty("adUnitId", "")
        )
        val adData = AdData(null, configuration, mapOf())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The adapter class needs a public no-argument constructor.
        val adapter = Class.forName("${prefix}Adapter").getDeclaredConstructor().newInstance() as BaseAdapter
        var initialized = false
        adapter.init(adData, activity, recorder(NetworkInitializationListener::class.java) {
            println("init: $it")
            // The last callback decides the flag, and only a callback that arrives before init
            // returns is seen by the check below.
            initialized = it == "onInitSuccess()"
        })
        if (!initialized) return

        val units = listOf("Interstitial" to InterstitialAdListener::class.java, "RewardedVideo" to RewardedVideoAdListener::class.java)
        for ((unit, listenerType) in units) {
            // Each ad class needs a constructor that takes NetworkSettings. The unchecked cast
            // lets one loop body serve both listener types.
            val ad = Class.forName(prefix + unit).getConstructor(NetworkSettings::class.java)
                .newInstance(NetworkSettings(network)) as AdapterAdFullScreenInterface<AdapterAdListener>
            val listener = recorder(listenerType) { println("$unit: $it") }
            ad.loadAd(adData, activity, listener)
            println("$unit: isAdAvailable ${ad.isAdAvailable(adData)}")
            // Show only a loaded ad; otherwise no dialog appears, and tapAndCloseShownAd would
            // have none of this ad's to act on.
            if (ad.isAdAvailable(adData)) {
                ad.showAd(adData, listener)
                tapAndCloseShownAd()
                println("$unit: isAdAvailable ${ad.isAdAvailable(adData)}")
            }
        }
    }
}
