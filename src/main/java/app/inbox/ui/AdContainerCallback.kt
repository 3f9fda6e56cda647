/*
 * Receives an AdView and hands onFragment an AddViewAction that adds the view to this fragment's
 * container.
 */
package app.inbox.ui

import app.util.onFragment
import dev.alrotro.partner.ui.fragment.inbox.InboxFragment
import com.google.android.gms.ads.AdView

class AdContainerCallback(val fragment: InboxFragment) : (AdView) -> Unit {
    override fun invoke(adView: AdView) {
        onFragment(fragment, AddViewAction(this, adView))
    }
}
