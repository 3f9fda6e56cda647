/*
 * A stateless Function1 object, usable anywhere an (InterstitialAd?) -> Unit is expected.
 */
package app.search.result

import com.google.android.gms.ads.InterstitialAd

object ShowInterstitialAction : Function1<InterstitialAd?, Unit> {

    /**
     * A null ad is ignored, so callers can pass it unconditionally.
     */
    override fun invoke(ad: InterstitialAd?) {
        ad?.show()
    }
}
