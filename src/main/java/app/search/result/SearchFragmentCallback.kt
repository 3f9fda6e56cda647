/*
 * Callback that receives a banner AdView and, through CoroutineUtils.withFragment, adds it to the
 * ad container; with no fragment view or no container, nothing is added.
 */
package app.search.result

import android.widget.LinearLayout
import app.util.CoroutineUtils
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.search.result.SearchFragment
import com.google.android.gms.ads.AdView

class SearchFragmentCallback (val fragment: SearchFragment) : Function1<AdView?, Unit> {

    override fun invoke(bannerAdView: AdView?) {
        CoroutineUtils.withFragment(fragment) {
            val v = fragment.view?.findViewById<LinearLayout>(R.id.add_container_ll)
            v?.addView(bannerAdView)
        }
    }
}
