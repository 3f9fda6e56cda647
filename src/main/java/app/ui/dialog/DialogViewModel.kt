/*
 * DialogViewModel declares no members and names no supertype beyond Any.
 */
package app.ui.dialog

class DialogViewModel
