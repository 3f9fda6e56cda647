package app.ui.dialog

/**
 * ClickFlagListener calls onCloseClick and ConfirmAction calls onOkClick on this listener.
 */
interface ConfirmListener {
    fun onCloseClick()
    fun onOkClick()
}
