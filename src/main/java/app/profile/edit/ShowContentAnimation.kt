/*
 * Switches the edit profile screen from its loading layer to the content by fading the scroll view
 * in and the loading layout out, then setting their visibility.
 */
package app.profile.edit

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.calendar.view.hide
import app.calendar.view.show
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.profile.edit.EditProfileFragment

class ShowContentAnimation(private val fragment: EditProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.view?.findViewById<NestedScrollView>(R.id.root_cl)?.animate()?.alpha(1f)
        fragment.view?.findViewById<ConstraintLayout>(R.id.loading_rl)?.animate()?.alpha(0f)
        // These visibility calls run right after the fades start, not when they end.
        fragment.view?.findViewById<NestedScrollView>(R.id.root_cl)?.show()
        fragment.view?.findViewById<ConstraintLayout>(R.id.loading_rl)?.hide()
    }
}
