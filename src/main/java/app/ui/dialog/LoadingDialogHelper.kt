/*
 * Keeps one current loading dialog per helper. Each showLoading dismisses the previous dialog,
 * stores the new one in loadingDialog and fills in its title and message, and dismissLoading
 * closes it. show and dismiss are aliases.
 */
package app.ui.dialog

import android.content.Context
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class LoadingDialogHelper {
    /**
     * Holds the most recently shown dialog, and it is still set after that dialog is dismissed.
     */
    @JvmField
    var loadingDialog: MaterialDialog? = null

    fun showLoading(context: Context?, title: String, msg: String? = "", cancelable: Boolean = true) {
        context ?: return
        // Closes any earlier dialog so repeated calls don't stack.
        loadingDialog?.dismiss()
        val dialog = MaterialDialog(context)
        dialog.customView(R.layout.dialog_loading)
        dialog.cancelable(cancelable)
        loadingDialog = dialog
        loadingDialog?.getCustomView()?.findViewById<TextView>(R.id.title_tv)?.text = title
        // A null msg leaves the message text empty, as the default does.
        loadingDialog?.getCustomView()?.findViewById<TextView>(R.id.msg_tv)?.text = msg
        loadingDialog?.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    fun show(context: Context?, title: String, msg: String? = "", cancelable: Boolean = true) =
        showLoading(context, title, msg, cancelable)

    fun dismiss() = dismissLoading()

}
