package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

interface ReportTextListener {
    fun onTextSubmit(text: String?, dialog: f_2)
}
