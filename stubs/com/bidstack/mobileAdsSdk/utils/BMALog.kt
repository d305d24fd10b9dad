// Stand-in for the Bidstack SDK's logger: writes each line to android.util.Log.
package com.bidstack.mobileAdsSdk.utils

import android.util.Log

object BMALog {
    fun d(tag: String, message: String, source: String) {
        Log.d(tag, "$source: $message")
    }
}
