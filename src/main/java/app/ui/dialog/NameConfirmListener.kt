package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

/**
 * NameValidationAction calls this only after the name passes its checks.
 */
interface NameConfirmListener {
    fun onNameConfirmed(name: String, dialog: MaterialDialog)
}
