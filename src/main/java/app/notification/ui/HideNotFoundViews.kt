/*
 * A no-argument function object that the notification fragment can pass around or call to leave
 * its empty state.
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

internal class HideNotFoundViews(private val fragment: NotificationFragment) : () -> Unit {
    /**
     * Switches from the empty state to the list by hiding the not-found text and animation, then
     * showing the list. Any missing view is skipped.
     */
    override fun invoke() {
        // Only the two not-found views are hidden inside onFragment's block, and the list is shown
        // outside it.
        onFragment(fragment) {
            fragment.view?.findViewById<TextView>(R.id.not_fount_tv)?.hide()
            fragment.view?.findViewById<LottieAnimationView>(R.id.not_found_iv)?.hide()
        }

        // fragment.view is read again on every call, so a call after the view is gone finds null
        // and changes nothing.
        fragment.view?.findViewById<RecyclerView>(R.id.notifications_rv)?.show()
    }
}
