/*
 * Mutable flag shared by ClickFlagListener and ConfirmAction; it starts true, and both only set it
 * to true.
 */
package app.ui.dialog

class ClickState {
    var confirmed: Boolean = true
}
