/*
 * Button action that calls onYes only when flag is exactly true, and onNo when it is false or
 * null. A null callback makes it a no-op.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

class ToggleAction(private val flag: Boolean?, private val callback: ChoiceCallback?) :
    Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        if (flag == true) callback?.onYes(dialog) else callback?.onNo(dialog)
    }
}
