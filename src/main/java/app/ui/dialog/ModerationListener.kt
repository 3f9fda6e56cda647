package app.ui.dialog

import e.a.a.f_2

interface ModerationListener {
    fun onApprove(dialog: f_2)
    fun onReject(dialog: f_2)
}
