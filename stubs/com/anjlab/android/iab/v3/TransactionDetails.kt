// Stand-in for the android-inapp-billing-v3 library by anjlab (billing is a service that is not rebuilt): the details of a purchase.
package com.anjlab.android.iab.v3

/**
 * Holds only three of the library's PurchaseData fields.
 */
class PurchaseData(@JvmField val productId: String, @JvmField val developerPayload: String, @JvmField val purchaseToken: String)

class PurchaseInfo(@JvmField val purchaseData: PurchaseData)

class TransactionDetails(@JvmField val purchaseInfo: PurchaseInfo)
