/*
 * Serves as the hint dialog's button callback: it reads the checkbox in the dialog's custom view,
 * records the opt-out on the fragment's view model, dismisses the hint and then opens the
 * fragment's clear-chat dialog.
 */
package app.base.core.ui.dialog.helper

import android.app.Activity
import android.widget.CheckBox
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.message.MessageFragment

/**
 * Button of the clear-history hint: a checked "do not show again" box stops the hint, then the
 * clear-history question follows.
 */
class ClearHintAction(
    private val fragment: MessageFragment,
    private val activity: Activity
) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        // A missing checkbox counts as unchecked.
        if (dialog.getCustomView().findViewById<CheckBox>(R.id.hint_cb)?.isChecked == true) {
            fragment.messageViewModel.doNotShowClearChatHint()
        }
        dialog.dismiss()
        fragment.chatClearDialogLazy.value.showChatClearDialog(activity, fragment.chat, fragment)
    }
}
