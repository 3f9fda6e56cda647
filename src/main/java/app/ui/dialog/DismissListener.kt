package app.ui.dialog

import e.a.a.f_2

interface DismissListener {
    fun onDismiss(dialog: f_2)
}
