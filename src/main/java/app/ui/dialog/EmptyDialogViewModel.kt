/*
 * An empty class; instances hold no state and expose no behavior.
 */
package app.ui.dialog

class EmptyDialogViewModel
