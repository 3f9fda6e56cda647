/*
 * Adapts a DialogCallback into a MaterialDialog button action that forwards the dialog. A null
 * callback makes it a no-op.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

class ShowCallbackAction(
    private val callback: app.ui.dialog.DialogCallback?
) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        callback?.onDialogAction(dialog)
    }
}
