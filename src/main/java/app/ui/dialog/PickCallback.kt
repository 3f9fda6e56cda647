package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

interface PickCallback {
    /**
     * SubmitAction calls this with the dialog and passes nothing else.
     */
    fun onPicked(dialog: f_2)
}
