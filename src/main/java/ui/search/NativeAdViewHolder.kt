/*
 * Gives typed access to a row's native ad root; a root of any other type fails the cast at
 * construction.
 */
package ui.search

import android.view.View
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * Wraps the admob_ad_unified row, whose root is the native ad view.
 */
class NativeAdViewHolder(v: View) : BaseViewHolder(v) {

    val adView: UnifiedNativeAdView = v as UnifiedNativeAdView
}
