package app.inbox.ui

import app.util.onFragment as runOnUiThread
import dev.alrotro.partner.ui.fragment.inbox.InboxFragment
import com.google.android.gms.ads.AdView as g

class AdContainerCallback(val fragment: InboxFragment) : (g) -> Unit {
    override fun invoke(adView: g) {
        // The ad view is always added on the UI thread, whatever thread delivers it.
        runOnUiThread(fragment, AddViewAction(this, adView))
    }
}
