/*
 * Hides the profile's loading overlay when invoked, and can be passed wherever a no-argument
 * callback is expected.
 */
package app.profile.fragment.helpers

import androidx.constraintlayout.widget.ConstraintLayout
import app.calendar.view.hide
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.profile.view.ProfileFragment

class HideLoadingAction(private val fragment: ProfileFragment) : () -> Unit {

    override fun invoke() {
        // The nullable cast makes this do nothing when the view is not found.
        with(fragment) {
            (findCachedViewById(R.id.loading_rl) as ConstraintLayout?)?.hide()
        }
    }
}
