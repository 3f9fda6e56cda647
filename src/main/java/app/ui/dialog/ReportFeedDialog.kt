/*
 * Collects a free-text reason for reporting a feed item. It returns the reason, together with the
 * item id, to a ReportListener.
 */
package app.ui.dialog

import android.content.Context
import android.widget.EditText
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView

class ReportFeedDialog {

    /*
    Dialog for reporting feed item
     */
    fun show(context: Context?, feedId: Int, callback: ReportListener?) {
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
                    val tv = dialog.getCustomView().findViewById<EditText>(R.id.report_tv)
                    // The text is read at click time from the dialog's own view. Surrounding
                    // whitespace is dropped, so "  spam " arrives as "spam", and a missing field
                    // gives null.
                    val message = tv?.text?.toString()?.trim()
                    // An empty field still arrives as an empty string, not null, so the listener
                    // has to decide whether to accept it.
                    callback?.onReportSubmitted(feedId, message, dialog)
                }
            )
            // Cancel only notifies onDismiss, and feedId is not passed.
            promptDialog.negativeButton(R.string.cancel, null) { dialog ->
                callback?.onDismiss(dialog)
            }
            // Uses the feed-specific report_feed_reason hint on the same report_user_dialog layout
            // that ReportUserDialog uses.
            promptDialog.getCustomView().findViewById<EditText>(R.id.report_tv)?.setHint(context.getString(R.string.report_feed_reason))
            promptDialog.show()
        }
    }
}
