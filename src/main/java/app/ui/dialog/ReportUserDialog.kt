package app.ui.dialog

import android.content.Context
import android.widget.EditText
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import e.a.a.f_2
import e.a.a.g

class ReportUserDialog {

    /*
    Show dialog for reporting user and send data to callback.
     */
    fun show(context: Context?, callback: ReportSubmitListener?) {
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
                    var reportText: String? = null
                    g.e(dialog).findViewById<EditText>(R.id.report_tv)?.let {
                        reportText = it.text?.toString()?.trim()
                    }
                    callback?.onSubmit(reportText, dialog)
                }
            )
            promptDialog.c(R.string.cancel, null) { dialog ->
                callback?.onCancel(dialog)
            }
            g.e(promptDialog).findViewById<EditText>(R.id.report_tv)?.setHint(R.string.report_reason)
            promptDialog.show()
        }
    }
}
