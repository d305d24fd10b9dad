// Stand-in for the Bidstack SDK's entry point: checks the API key locally, with no network.
package com.bidstack.mobileAdsSdk

import android.content.Context

object BidstackMobileAds {

    enum class InitializationStatus { INITIALIZED_SUCCESS, INITIALIZED_FAILURE }

    fun getVersion() = "stand-in-1.0"

    fun initialize(
        context: Context,
        apiKey: String,
        adapterVersion: String,
        mediatorName: String,
        callback: (InitializationStatus, String?) -> Unit
    ) {
        if (apiKey.isBlank()) {
            callback(InitializationStatus.INITIALIZED_FAILURE, "apiKey is blank")
        } else {
            callback(InitializationStatus.INITIALIZED_SUCCESS, null)
        }
    }
}
