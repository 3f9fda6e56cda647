package app.ui.dialog

import e.a.a.f_2

interface ReportSubmitListener {
    fun onSubmit(message: String?, dialog: f_2)
    fun onCancel(dialog: f_2)
}
