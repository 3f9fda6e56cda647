/*
 * Each load call creates a new InterstitialAd for the placement's unit id and requests an ad; it
 * is handed to onLoaded only when loading succeeds, and nothing here shows it.
 */
package app.service

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import kotlinx.coroutines.CoroutineScope

internal class InterstitialAdLoader(
    private val scope: CoroutineScope,
    private val adsService: AdsService,
    private val position: AdPlacement,
    private val onLoaded: ((InterstitialAd) -> Unit)?
) {

    fun load() {

        InterstitialAd(adsService.context).let {

            it.setAdUnitId(adsService.keyFor(position))

            it.setAdListener(object : AdListener() {

                override fun onAdLoaded() {

                    // A null onLoaded still loads the ad, but nothing receives it.
                    onLoaded?.invoke(it)
                }
            })

            it.loadAd(AdRequest.Builder().build())
        }
    }
}
