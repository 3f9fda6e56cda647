/*
 * Click action that forwards the dialog to the listener's onDialogShown, and a null listener makes
 * it do nothing.
 */
package app.ui.dialog

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog

class NotifyListenerAction(private val listener: OnDialogListener?, context: Context) :
    (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        listener?.onDialogShown(dialog)
    }
}
