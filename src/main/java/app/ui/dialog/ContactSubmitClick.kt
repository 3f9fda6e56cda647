/*
 * On click, reads report_tv from the dialog's custom view and passes its text and the dialog to
 * the callback.
 */
package app.ui.dialog

import android.widget.EditText
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView

class ContactSubmitClick(
    private val listener: ContactDialogCallback?
) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        // A missing field gives null text, yet the callback is still called.
        dialog.getCustomView().findViewById<EditText>(R.id.report_tv)
            ?.text
            ?.toString()
            .also { text ->
                listener?.onTextSubmit(text, dialog)
            }
    }
}
