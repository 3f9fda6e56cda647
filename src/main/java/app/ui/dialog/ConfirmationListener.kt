package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

interface ConfirmationListener {
    fun onAccept(dialog: f_2)
    fun onDecline(dialog: f_2)
}
