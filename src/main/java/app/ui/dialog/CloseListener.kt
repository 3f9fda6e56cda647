package app.ui.dialog

import e.a.a.f_2

interface CloseListener {
    fun onClose(dialog: f_2)
}
