/*
 * Shows a one-button hint dialog that puts the given message into its layout's text view. The
 * button carries the given text and closes the dialog when clicked.
 */
package app.ui.dialog

import android.content.Context
import android.widget.TextView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.MaterialDialog

class HintDialogHelper {
    fun showHint(context: Context?, message: String, buttonText: String) {
        // A null context means nothing is shown.
        if (context == null) return

        val dialog = MaterialDialog(context)
        // custom content from the hint layout
        dialog.customView(R.layout.dialog_hint)
        dialog.positiveButton(null, buttonText, DismissOnClick)

        val hintText = dialog.getCustomView().findViewById<TextView>(R.id.hint_tv)
        // If the layout has no hint_tv, the dialog still appears, just without the message.
        hintText?.let {
            it.text = message
        }

        dialog.show()
    }

    private object DismissOnClick : (MaterialDialog) -> Unit {
        override fun invoke(dialog: MaterialDialog) {
            dialog.dismiss()
        }
    }

}
