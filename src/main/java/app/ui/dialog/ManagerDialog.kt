/*
 * ManagerDialog is an empty class with no members or state.
 */
package app.ui.dialog

class ManagerDialog
