/*
 * Collects a free-text reason for reporting a user and hands it to a ReportSubmitListener. Unlike
 * ReportFeedDialog, no id travels with it.
 */
package app.ui.dialog

import android.content.Context
import android.widget.EditText
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView

class ReportUserDialog {

    /*
    Show dialog for reporting user and send data to callback.
     */
    fun show(context: Context?, callback: ReportSubmitListener?) {
        // A null context shows nothing, and no callback fires.
        if (null != context) {
            val promptDialog = MaterialDialog(context)
            promptDialog.customView(
                R.layout.report_user_dialog,
                null,
                true, false,
                false,
                false
            )
            promptDialog.positiveButton(
                R.string.submit_report,
                null,
                { dialog ->
                    var reportText: String? = null
                    // reportText stays null when the layout has no report_tv. Otherwise it holds
                    // the trimmed text, so " rude " becomes "rude".
                    dialog.getCustomView().findViewById<EditText>(R.id.report_tv)?.let {
                        reportText = it.text?.toString()?.trim()
                    }
                    // Called even when the field is empty, in which case an empty string is sent.
                    callback?.onSubmit(reportText, dialog)
                }
            )
            // Cancel reports only the dialog, through onCancel.
            promptDialog.negativeButton(R.string.cancel, null) { dialog ->
                callback?.onCancel(dialog)
            }
            // The hint is set directly from a resource id, using the general report_reason text
            // rather than the feed-specific one.
            promptDialog.getCustomView().findViewById<EditText>(R.id.report_tv)?.setHint(R.string.report_reason)
            promptDialog.show()
        }
    }
}
