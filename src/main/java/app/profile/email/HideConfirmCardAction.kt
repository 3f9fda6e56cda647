/*
 * Hides the fragment's confirm card when invoked, finding it through the fragment's cached-view
 * lookup; when the lookup returns null, the safe call skips the hide.
 */
package app.profile.email

import androidx.cardview.widget.CardView
import app.calendar.view.hide
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.setting.email.SubmitEmailFragment

class HideConfirmCardAction(private val fragment: SubmitEmailFragment) : () -> Unit {

    override fun invoke() {
        fragment.findCachedView<CardView>(R.id.confirm_cv)?.hide()
    }

}
