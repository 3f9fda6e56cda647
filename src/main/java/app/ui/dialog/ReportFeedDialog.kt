package app.ui.dialog

import android.content.Context
import android.widget.EditText
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import e.a.a.f_2
import e.a.a.g

class ReportFeedDialog {

    /*
    Dialog for reporting feed item
     */
    fun show(context: Context?, feedId: Int, callback: ReportListener?) {
        if (null != context) {
            val promptDialog = f_2(context, null, 2)
            g.a(
                promptDialog,
                R.layout.report_user_dialog,
                null,
                true, false,
                false,
                false
            )
            promptDialog.d(
                R.string.submit_report,
                null,
                { dialog ->
                    val tv = g.e(dialog).findViewById<EditText>(R.id.report_tv)
                    val message = tv?.text?.toString()?.trim()
                    callback?.onReportSubmitted(feedId, message, dialog)
                }
            )
            promptDialog.c(R.string.cancel, null) { dialog ->
                callback?.onDismiss(dialog)
            }
            g.e(promptDialog).findViewById<EditText>(R.id.report_tv)?.setHint(context.getString(R.string.report_feed_reason))
            promptDialog.show()
        }
    }
}
