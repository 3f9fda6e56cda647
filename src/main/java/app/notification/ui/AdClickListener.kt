/*
 * Click listener for one Ads item that opens its link through the NotificationFragment's
 * shareLinkHandler, passing the fragment's current context.
 */
package app.notification.ui

import android.view.View
import app.share.ShareLinkHandler
import dev.alrotro.partner.data.model.api.main.Ads
import dev.alrotro.partner.ui.fragment.notification.NotificationFragment

internal class AdClickListener(
    private val ads: Ads,
    private val fragment: NotificationFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val shareLinkHandler: ShareLinkHandler = fragment.shareLinkHandler.value
        shareLinkHandler.openAction(fragment.context, ads.link)
    }
}
