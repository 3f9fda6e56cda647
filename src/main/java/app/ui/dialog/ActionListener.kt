package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface ActionListener {
    fun onPrimary(dialog: MaterialDialog)
    fun onSecondary(dialog: MaterialDialog)
}
