/*
 * Shows a non-cancelable message dialog for a blocked state. Both its OK button and its top close
 * icon report to one CloseListener, which receives the dialog.
 */
package app.ui.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.prefs.cache.PrefsCache
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView

class BlockDialog(
    private val appProperties: PrefsCache
) {

    /*
    Block message dialog; falls back to the stored message when none is given.
     */
    fun show(context: Context?, dialogMessage: String?, callback: CloseListener?) {
        // With a null context nothing is shown and the callback is never called.
        if (null != context) {
            val dialog = MaterialDialog(context)
            dialog.customView(
                R.layout.dialog_with_exit_on_top,
                null,
                true,
                false,
                false,
                false
            )
            dialog.positiveButton(R.string.ok, null, { callback?.onClose(it) })
            // Back presses and outside taps are disabled, so OK and the close icon are the only
            // ways out, and both of them notify the callback.
            dialog.cancelable(false)
            dialog.getCustomView().findViewById<ImageView>(R.id.close_dialog_iv)?.setOnClickListener {
                callback?.onClose(dialog)
            }
            // If both the argument and the stored preference are null, the text view is given null
            // and shows nothing.
            dialog.getCustomView().findViewById<TextView>(R.id.dialog_text_tv)?.text =
                dialogMessage ?: appProperties.preferences.getString("apk_key_block_dialog_message", null)
            dialog.show()
        }
    }
}
