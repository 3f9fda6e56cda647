/*
 * Declares ConfigDialog as an empty class with no constructor parameters or members.
 */
package app.ui.dialog

class ConfigDialog
