/*
 * Hides the fragment's password input layout when invoked, finding it through the fragment's
 * cached-view lookup and hiding it with the shared hide extension.
 */
package app.profile.email

import app.calendar.view.hide
import com.google.android.material.textfield.TextInputLayout
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.setting.email.SubmitEmailFragment

class HidePasswordFieldAction(private val fragment: SubmitEmailFragment) : () -> Unit {

    override fun invoke() {
        fragment.findCachedView<TextInputLayout>(R.id.password_til).hide()
    }

}
