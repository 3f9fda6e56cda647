/*
 * Declares a class with no members, state or behavior of its own.
 */
package app.ui.dialog

class EmptyDialogStubG
