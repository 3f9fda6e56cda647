/*
 * The update dialog's button listener calls one of these three methods per tap.
 */
package app.partner.main.ui.common.dialog

/**
 * Actions of the update dialog's buttons (see unnamed.UpdateButtonListener).
 */
interface UpdateDialogCallback {
    fun onUpdateDownload()
    fun onUpdateCheck()
    fun onUpdateLater()
}
