package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

interface LinkListener {
    fun onOpen(url: String, dialog: f_2)
    fun onCopy(url: String, dialog: f_2)
}
