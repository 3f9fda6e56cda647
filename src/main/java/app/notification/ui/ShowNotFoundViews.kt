/*
 * A no-argument function object that puts the notification screen into its empty state.
 * HideNotFoundViews undoes it using the same three views.
 */
package app.notification.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.view.hide
import app.util.onFragment
import app.calendar.view.show
import com.airbnb.lottie.LottieAnimationView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.notification.NotificationFragment

internal class ShowNotFoundViews(private val fragment: NotificationFragment) : () -> Unit {
    /**
     * Does the reverse of HideNotFoundViews: it shows the not-found text and animation and
     * hides the list, leaving the empty state visible.
     */
    override fun invoke() {
        // Only the not-found views are inside onFragment's block, and the list is hidden outside
        // it.
        onFragment(fragment) {
            fragment.view?.findViewById<TextView>(R.id.not_fount_tv)?.show()
            fragment.view?.findViewById<LottieAnimationView>(R.id.not_found_iv)?.show()
        }

        // Every lookup goes through fragment.view, so when there is no view, nothing changes.
        fragment.view?.findViewById<RecyclerView>(R.id.notifications_rv)?.hide()
    }
}
