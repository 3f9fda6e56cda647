package app.ui.dialog

import e.a.a.f_2

interface ToggleListener {
    fun onToggle(isChecked: Boolean, dialog: f_2)
}
