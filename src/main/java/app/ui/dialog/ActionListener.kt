package app.ui.dialog

import e.a.a.f_2

interface ActionListener {
    fun onPrimary(dialog: f_2)
    fun onSecondary(dialog: f_2)
}
