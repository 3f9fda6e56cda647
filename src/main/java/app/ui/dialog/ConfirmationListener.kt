package app.ui.dialog

import e.a.a.f_2

interface ConfirmationListener {
    fun onAccept(dialog: f_2)
    fun onDecline(dialog: f_2)
}
