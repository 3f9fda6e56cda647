package app.ui.dialog

import e.a.a.f_2

interface PickCallback {
    /**
     * SubmitAction calls this with the dialog and passes nothing else.
     */
    fun onPicked(dialog: f_2)
}
