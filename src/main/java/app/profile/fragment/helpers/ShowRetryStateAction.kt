/*
 * Puts the profile's loading overlay into its loading look when invoked: the try-again button is
 * hidden, and the loading animation and its container are shown.
 */
package app.profile.fragment.helpers

import androidx.constraintlayout.widget.ConstraintLayout
import app.calendar.view.hide
import app.calendar.view.show
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.profile.view.ProfileFragment

class ShowRetryStateAction(private val fragment: ProfileFragment) : () -> Unit {

    override fun invoke() {
        // Each cast is nullable, so a view missing from the layout is skipped while the others
        // still change.
        with(fragment) {
            (findCachedViewById(R.id.try_again_btn) as MaterialButton?)?.hide()
            (findCachedViewById(R.id.loading_animation) as LottieAnimationView?)?.show()
            (findCachedViewById(R.id.loading_rl) as ConstraintLayout?)?.show()
        }
    }
}
