/*
 * Stateless button action that dismisses whichever MaterialDialog invokes it.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

object PickDismissAction : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
    }
}
