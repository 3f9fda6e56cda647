/*
 * Declares an empty class with no members or behavior of its own.
 */
package app.ui.dialog

class ChoiceDialog
