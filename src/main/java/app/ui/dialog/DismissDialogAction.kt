/*
 * Behaves the same as DismissAction: a singleton function that only dismisses the passed dialog.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

object DismissDialogAction : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
    }
}
