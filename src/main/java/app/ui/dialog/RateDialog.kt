/*
 * RateDialog has no constructor parameters, fields or methods.
 */
package app.ui.dialog

class RateDialog
