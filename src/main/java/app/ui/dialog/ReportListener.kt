package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

interface ReportListener {
    fun onReportSubmitted(feedId: Int, message: String?, dialog: f_2)
    fun onDismiss(dialog: f_2)
}
