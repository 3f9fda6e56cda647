/*
 * Two argument-free callbacks, one for confirming and one for dismissing.
 */
package app.ui.dialog

/**
 * Callbacks take no arguments, so implementers get no dialog reference.
 */
interface ConfirmDismissListener {
    fun onConfirm()
    fun onDismiss()
}
