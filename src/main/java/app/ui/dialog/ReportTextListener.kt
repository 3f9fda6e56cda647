package app.ui.dialog

import e.a.a.f_2

interface ReportTextListener {
    fun onTextSubmit(text: String?, dialog: f_2)
}
