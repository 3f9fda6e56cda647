/*
 * Declares a class with no body, properties, state or behavior at all.
 */
package app.ui.dialog

class EmptyDialogStubJ
