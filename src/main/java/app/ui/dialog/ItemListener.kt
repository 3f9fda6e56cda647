package app.ui.dialog

import e.a.a.f_2

interface ItemListener {
    fun onEdit(dialog: f_2)
    fun onRemove(dialog: f_2)
}
