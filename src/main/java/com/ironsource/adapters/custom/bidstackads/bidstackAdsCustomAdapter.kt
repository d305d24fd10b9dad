/*
 * Connects the mediation layer to the Bidstack SDK. init starts that SDK with the API key from the
 * ad data's configuration and with this adapter's version. It then turns the SDK's status callback
 * into a success or failure call on the mediation listener. The interstitial and rewarded ad units
 * are typed against this class.
 */
package com.ironsource.adapters.custom.bidstackads

import android.content.Context

import com.bidstack.mobileAdsSdk.BidstackMobileAds
import com.bidstack.mobileAdsSdk.BidstackMobileAds.InitializationStatus
import com.bidstack.mobileAdsSdk.utils.BMALog
import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrors

class bidstackAdsCustomAdapter : BaseAdapter() {

    override fun getAdapterVersion() = "1.8.0"

    override fun getNetworkSDKVersion() = BidstackMobileAds.getVersion()

    /**
     * Any status other than success or failure is ignored, so the listener hears nothing for it. A
     * null listener also means nothing is reported; the result is only logged.
     */
    override fun init(
        adData: AdData,
        context: Context,
        networkInitializationListener: NetworkInitializationListener?
    ) {
        BMALog.d(
            "BMAS",
            "Initializing Bidstack IronSource adapter ${getAdapterVersion()}",
            "IronSource Adapter"
        )
        BidstackMobileAds.initialize(
            context,
            "${adData.configuration["apiKey"]}",
            getAdapterVersion(),
            "IronSource"
        ) { status, message ->
            when (status) {
                InitializationStatus.INITIALIZED_SUCCESS -> {
                    networkInitializationListener?.onInitSuccess()
                    BMALog.d(
                        "BMAS",
                        "Bidstack IronSource adapter initialization successful",
                        "IronSource Adapter"
                    )
                }
                InitializationStatus.INITIALIZED_FAILURE -> {
                    networkInitializationListener?.onInitFailed(AdapterErrors.ADAPTER_ERROR_INTERNAL, message)
                    BMALog.d(
                        "BMAS",
                        "Bidstack IronSource adapter initialization failed: $message",
                        "IronSource Adapter"
                    )
                }
                else -> {}
            }
        }
    }
}
