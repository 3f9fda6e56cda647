/*
 * Callback that takes a loaded AdView and adds it to the add_container_ll layout of the
 * notification fragment, wrapped in onFragment.
 */
package app.notification.ui

import android.widget.LinearLayout
import app.util.onFragment
import com.google.android.gms.ads.AdView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.notification.NotificationFragment

internal class AdViewCallback(private val fragment: NotificationFragment) : (AdView) -> Unit {
    override fun invoke(adView: AdView) {
        onFragment(fragment) {
            // If the fragment has no view or no such layout, the ?. calls skip the add.
            fragment.view?.findViewById<LinearLayout>(R.id.add_container_ll)?.addView(adView)
        }
    }
}
