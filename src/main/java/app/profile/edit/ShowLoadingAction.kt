/*
 * Switches the screen back to loading by hiding the retry button, showing the loading animation,
 * fading the content out and the loading layout in, then hiding the content and showing the
 * loading layer.
 */
package app.profile.edit

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import app.calendar.view.hide
import app.util.invisible
import app.calendar.view.show
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.profile.edit.EditProfileFragment

class ShowLoadingAction(private val fragment: EditProfileFragment) : () -> Unit {
    override fun invoke() {
        // Each lookup goes through fragment.view, so the whole action does nothing when the
        // fragment has no view.
        fragment.view?.findViewById<MaterialButton>(R.id.try_again_btn)?.invisible()
        fragment.view?.findViewById<LottieAnimationView>(R.id.loading_profile_av)?.show()

        fragment.view?.findViewById<NestedScrollView>(R.id.root_cl)?.animate()?.alpha(0f)
        fragment.view?.findViewById<ConstraintLayout>(R.id.loading_rl)?.animate()?.alpha(1f)
        fragment.view?.findViewById<NestedScrollView>(R.id.root_cl)?.hide()
        fragment.view?.findViewById<ConstraintLayout>(R.id.loading_rl)?.show()
    }
}
