/*
 * DestinationDialog is an empty class: no constructor parameters, fields or methods.
 */
package app.ui.dialog

class DestinationDialog
