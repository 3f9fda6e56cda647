package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

interface ActionListener {
    fun onPrimary(dialog: f_2)
    fun onSecondary(dialog: f_2)
}
