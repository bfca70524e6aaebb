// Stand-in for RevenueCat's billing SDK, which is not rebuilt here. Only the members the app calls;
// it holds no offerings and grants no entitlement, so every purchase and restore stays unpaid.
package com.revenuecat.purchases

import android.content.Context

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    companion object {
        @JvmStatic
        var sharedInstance: Purchases? = null
            private set

        @JvmStatic
        val isConfigured: Boolean
            get() = sharedInstance != null

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { sharedInstance = it }
    }
}

class PurchasesConfiguration(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}
