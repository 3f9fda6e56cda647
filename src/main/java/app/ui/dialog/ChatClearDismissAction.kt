/*
 * Reusable click action that dismisses whichever dialog it is given.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

object ChatClearDismissAction : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
    }
}
