/*
 * Button callback that passes the clicked dialog to DismissListener.onDismiss, doing nothing when
 * the listener is null.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

class ConstructionOkAction(
    holder: DialogHolder,
    private val listener: DismissListener?
) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        listener?.onDismiss(dialog)
    }
}
