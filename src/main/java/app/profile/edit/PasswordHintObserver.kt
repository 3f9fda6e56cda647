/*
 * Observes a password setting and toggles the change-password hint in the fragment's view: shown
 * when no value is stored, made invisible otherwise.
 */
package app.profile.edit

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.util.invisible
import app.calendar.view.show
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.entity.Setting
import dev.alrotro.partner.ui.fragment.profile.edit.EditProfileFragment

class PasswordHintObserver(private val fragment: EditProfileFragment) : Observer<Setting?> {
    override fun onChanged(setting: Setting?) {
        // A null setting or null value counts as empty, so the hint shows; without a fragment view
        // nothing happens.
        val pw = setting?.value.orEmpty()
        if (pw.isEmpty()) {
            fragment.view?.findViewById<ConstraintLayout>(R.id.hint_change_pw_cl)?.show()
        } else {
            fragment.view?.findViewById<ConstraintLayout>(R.id.hint_change_pw_cl)?.invisible()
        }
    }
}
