package app.ui.dialog

import android.content.Context
import android.widget.TextView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import com.afollestad.materialdialogs.customview.customView as a
import com.afollestad.materialdialogs.customview.getCustomView as e
import com.afollestad.materialdialogs.MaterialDialog as f_2

class HintDialogHelper {
    /**
     * Shows a single-button hint, and a null context shows nothing. The button only dismisses; the
     * message is written only if hint_tv exists.
     */
    fun showHint(context: Context?, message: String, buttonText: String) {
        if (context == null) return

        val dialog = f_2(context)
        // custom content from the hint layout
        dialog.a(R.layout.dialog_hint)
        dialog.positiveButton(null, buttonText, DismissOnClick)

        val hintText = dialog.e().findViewById<TextView>(R.id.hint_tv)
        hintText?.let {
            it.text = message
        }

        dialog.show()
    }

    private object DismissOnClick : (f_2) -> Unit {
        override fun invoke(dialog: f_2) {
            dialog.dismiss()
        }
    }

}
