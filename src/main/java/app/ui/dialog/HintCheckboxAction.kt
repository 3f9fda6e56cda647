/*
 * Click action that reads the hint_cb checkbox in the dialog's custom view and reports the
 * inverted checked state to the listener.
 */
package app.ui.dialog

import android.widget.CheckBox
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class HintCheckboxAction(private val listener: ToggleListener?) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        // A missing checkbox counts as unchecked, so the listener receives true.
        val checked = dialog.getCustomView().findViewById<CheckBox>(R.id.hint_cb)?.isChecked ?: false
        listener?.onToggle(!checked, dialog)
    }
}
