/*
 * Click action that validates the name typed into name_et. A failure shows an error in err_tv,
 * shakes it and refocuses the field, and only a name passing every check reaches the listener,
 * untrimmed.
 */
package app.ui.dialog

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import app.analytics.containsDigit
import app.common.util.shakeView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class NameValidationAction(private val context: Context, private val confirmListener: NameConfirmListener, s: String?) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        val view = dialog.getCustomView()
        val errTV = view.findViewById<TextView>(R.id.err_tv)
        val nameET = view.findViewById<EditText>(R.id.name_et)
        val name = nameET.text.toString()
        // Clears any earlier error before re-checking.
        errTV.text = ""
        // The trimmed length must be at least 2, so " a " trims to length 1 and fails.
        if (name.trim().isEmpty() || name.trim().length < 2) {
            errTV.text = context.getString(R.string.name_must_be_greater)
            errTV.shakeView()
            nameET.requestFocus()
            return
        }
        // The upper bound also uses the trimmed length, so 16 letters with surrounding spaces
        // still pass.
        if (name.trim().length > 16) {
            errTV.text = context.getString(R.string.name_must_be_smaller)
            errTV.shakeView()
            nameET.requestFocus()
            return
        }
        // The digit check runs only after both length checks pass, and it looks at the untrimmed
        // name.
        if (containsDigit(name)) {
            errTV.text = context.getString(R.string.name_must_just_be_letters)
            errTV.shakeView()
            nameET.requestFocus()
            return
        }
        errTV.text = ""
        confirmListener.onNameConfirmed(name, dialog)
    }
}
