package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface ReportTextListener {
    fun onTextSubmit(text: String?, dialog: MaterialDialog)
}
