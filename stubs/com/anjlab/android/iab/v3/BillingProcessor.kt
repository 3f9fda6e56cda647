// Stand-in for the android-inapp-billing-v3 library by anjlab (billing is a service that is not rebuilt): answers unpaid, so every purchase ends in onBillingError.
package com.anjlab.android.iab.v3

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Unlike the library, which binds to the Play billing service and then calls onBillingInitialized,
 * this constructor binds nothing and never calls it; context and licenseKey go unused.
 */
class BillingProcessor(context: Context, licenseKey: String?, private val handler: IBillingHandler?) {

    interface IBillingHandler {
        fun onProductPurchased(productId: String, details: TransactionDetails?)
        fun onPurchaseHistoryRestored()
        fun onBillingError(errorCode: Int, error: Throwable?)
        fun onBillingInitialized()
    }

    /** No store answers here: reports BILLING_UNAVAILABLE and returns false, unless a test granted the product. */
    fun purchase(activity: Activity, productId: String, developerPayload: String): Boolean {
        val purchaseToken = testPurchases[productId]
        if (purchaseToken == null) {
            handler?.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null)
            return false
        }
        handler?.onProductPurchased(productId, TransactionDetails(PurchaseInfo(PurchaseData(productId, developerPayload, purchaseToken))))
        return true
    }

    /** Nothing is owned, so nothing is consumed (only a purchase granted by a test is). */
    fun consumePurchase(productId: String): Boolean = testPurchases.remove(productId) != null

    /** No store screen is ever started, so no result is ours. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    /**
     * Does nothing here, while the library unbinds from the Play billing service.
     */
    fun release() {}

    companion object {
        const val BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3

        private val testPurchases = HashMap<String, String>()

        /** For tests only (app code never calls it): the next purchase of [productId] succeeds with [purchaseToken]. */
        @JvmStatic
        fun grantPurchaseForTest(productId: String, purchaseToken: String) {
            testPurchases[productId] = purchaseToken
        }
    }
}
