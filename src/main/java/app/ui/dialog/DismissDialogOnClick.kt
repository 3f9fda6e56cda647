/*
 * Shared object usable as a button handler to dismiss dialogs.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

object DismissDialogOnClick : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
    }
}
