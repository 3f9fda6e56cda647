/*
 * Each load call builds a fresh AdView for the placement's unit id from AdsService and requests an
 * ad; the view reaches onLoaded only after an ad arrives, and failures reach no callback.
 */
package app.service

import android.view.ViewGroup
import android.widget.LinearLayout

import app.util.CoroutineUtils

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import com.google.android.gms.ads.AdSize

import kotlinx.coroutines.CoroutineScope

internal class BannerAdLoader(
    private val scope: CoroutineScope,
    private val adsService: AdsService,
    private val position: AdPlacement,
    private val onLoaded: ((AdView) -> Unit)?
) {

    fun load() {

        AdView(adsService.context).let {

            it.layoutParams =  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply {

              // 8 dp on every side through the system density, so 16 px at density 2.0.
              setMargins(CoroutineUtils.dp(8),CoroutineUtils.dp(8),CoroutineUtils.dp(8),CoroutineUtils.dp(8))
            }

            it.adSize = AdSize.SMART_BANNER
            it.adUnitId = adsService.keyFor(position)

            it.adListener = object: AdListener() {

                override fun onAdLoaded() {

                    // The view is added to no parent here, so placing it is up to the listener.
                    onLoaded?.invoke(it)
                }
            }

            it.loadAd(AdRequest.Builder().build())
        }
    }
}
