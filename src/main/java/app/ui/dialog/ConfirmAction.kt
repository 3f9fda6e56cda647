/*
 * Dialog button action that sets the shared ClickState flag before calling onOkClick, so the
 * listener already sees it set. A null listener only sets the flag.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

class ConfirmAction(private val confirmState: ClickState, private val listener: ConfirmListener?) :
    Function1<MaterialDialog, Unit> {

    override fun invoke(dialog: MaterialDialog) {
        confirmState.confirmed = true
        listener?.onOkClick()
    }
}
