/*
 * Declares an empty class that holds no fields and defines no methods.
 */
package app.ui.dialog

class EmptyDialogStubI
