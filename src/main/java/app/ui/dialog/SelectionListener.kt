package app.ui.dialog

import e.a.a.f_2

interface SelectionListener {
    fun onSelect(selectedValue: String, dialog: f_2)
}
