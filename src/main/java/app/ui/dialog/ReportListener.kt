/*
 * Answers ReportFeedDialog: a submission carries the feed id and the trimmed text, while a
 * dismissal carries only the dialog.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface ReportListener {
    fun onReportSubmitted(feedId: Int, message: String?, dialog: MaterialDialog)
    fun onDismiss(dialog: MaterialDialog)
}
