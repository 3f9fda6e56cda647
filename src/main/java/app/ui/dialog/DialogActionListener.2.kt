package app.ui.dialog

/**
 * Listener with one method for retry and one for dismiss.
 */
interface ActionListener2 {
    fun onRetry()
    fun onDismiss2()
}
