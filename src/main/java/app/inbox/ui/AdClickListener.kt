package app.inbox.ui

import android.view.View
import dev.alrotro.partner.data.model.api.main.Ads
import dev.alrotro.partner.ui.fragment.inbox.InboxFragment

class AdClickListener(
    private val ad: Ads,
    private val fragment: InboxFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Each click opens this ad's link through the fragment's link handler.
        fragment.linkHandlerLazy.value.openAction(fragment.context, ad.link)
    }
}
