package app.ui.dialog

/**
 * Callbacks take no arguments, so implementers get no dialog reference.
 */
interface DialogActionListener2 {
    fun onConfirm()
    fun onDismiss()
}
