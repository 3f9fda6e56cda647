/*
 * Action run with a premium notification count. At zero it asks the fragment to reload its
 * notifications. Otherwise it fills premium_tv with the formatted you_have_n_notifies text and
 * shows premium_cv.
 */
package app.notification.ui

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.toSpanned
import app.calendar.view.show
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.notification.NotificationFragment

internal class PremiumBannerAction(
    private val fragment: NotificationFragment,
    private val premiumCount: Int
) : () -> Unit {
    override fun invoke() {
        if (premiumCount == 0) {
            fragment.reloadNotifies()
        } else {
            // The shown number is the count plus 10, so a count of 3 is displayed as 13.
            val countString: Int = premiumCount.plus(other = 10)
            fragment.view?.findViewById<TextView>(R.id.premium_tv)
                ?.text = fragment.getString(R.string.you_have_n_notifies)
                .format(countString.toString())
                .toSpanned()

            fragment.view?.findViewById<ConstraintLayout>(R.id.premium_cv)?.show()
        }
    }
}
