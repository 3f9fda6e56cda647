package app.ui.dialog

/**
 * Listener with one method for retry and one for dismiss.
 */
interface DialogActionListener {
    fun onRetry()
    fun onDismiss()
}
