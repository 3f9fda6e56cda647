package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

interface ModerationListener {
    fun onApprove(dialog: f_2)
    fun onReject(dialog: f_2)
}
