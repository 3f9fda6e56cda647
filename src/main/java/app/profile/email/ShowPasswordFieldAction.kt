/*
 * Shows the fragment's password input layout when invoked, finding it through the fragment's
 * cached-view lookup and revealing it with the shared show extension.
 */
package app.profile.email

import app.calendar.view.show
import com.google.android.material.textfield.TextInputLayout
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.setting.email.SubmitEmailFragment

class ShowPasswordFieldAction(private val fragment: SubmitEmailFragment) : () -> Unit {

    override fun invoke() {
        fragment.findCachedView<TextInputLayout>(R.id.password_til).show()
    }

}
