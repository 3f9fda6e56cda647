/*
 * Answers ReportUserDialog with either the trimmed reason, which may be null, or a cancellation.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface ReportSubmitListener {
    fun onSubmit(message: String?, dialog: MaterialDialog)
    fun onCancel(dialog: MaterialDialog)
}
