/*
 * Test helpers: recorder turns any listener interface into a string-reporting dynamic proxy, and
 * tapAndCloseShownAd clicks and dismisses the latest dialog.
 */
package com.ironsource.adapters.custom.bidstackads

import android.os.Looper
import android.view.ViewGroup
import java.lang.reflect.Proxy
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A listener of any of the mediation SDK's listener types that hands each callback, with its arguments, to [sink]. */
fun <T> recorder(type: Class<T>, sink: (String) -> Unit): T =
    type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        sink(method.name + (args ?: arrayOf()).joinToString(", ", "(", ")"))
        // Every proxied call returns null, which suits the listeners' void callbacks.
        null
    })

/** Taps the view of the ad on screen, then closes the ad, as a user would. */
fun tapAndCloseShownAd() {
    val dialog = ShadowDialog.getLatestDialog()
    // The content frame's first child is the view given to setContentView.
    dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).performClick()
    dialog.dismiss()
    // dismiss queues the dismiss listener on the main looper, and idling runs it, so onAdClosed
    // arrives before this returns.
    shadowOf(Looper.getMainLooper()).idle()
}
