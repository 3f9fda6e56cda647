/*
 * Click handler for an ad view that asks the search fragment's navigator to open the ad's link
 * with the fragment's context.
 */
package app.search.result

import android.view.View
import app.share.ShareLinkHandler
import dev.alrotro.partner.data.model.api.main.Ads
import dev.alrotro.partner.ui.fragment.search.result.SearchFragment

class AdClickListener(private val ad: Ads, private val fragment: SearchFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.navigator.openLink(fragment.context, ad.link)
    }
}
