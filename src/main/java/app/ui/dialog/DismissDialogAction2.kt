/*
 * Stateless click action that simply dismisses the dialog passed in.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

object DismissDialogAction2 : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
    }
}
