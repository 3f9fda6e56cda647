package app.search.result

import com.google.android.gms.ads.InterstitialAd as j

object AdDisposer : Function1<j?, Unit> {

    /**
     * A null ad is ignored, so callers can pass it unconditionally.
     */
    override fun invoke(ad: j?) {
        ad?.show()
    }
}
