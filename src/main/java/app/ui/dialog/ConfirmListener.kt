package app.ui.dialog

/**
 * ClickFlagListener calls onAccept and ConfirmAction calls onDecline on this listener.
 */
interface ConfirmListener {
    fun onAccept()
    fun onDecline()
}
