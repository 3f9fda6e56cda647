package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface PickCallback {
    /**
     * SubmitAction calls this with the dialog and passes nothing else.
     */
    fun onPicked(dialog: MaterialDialog)
}
