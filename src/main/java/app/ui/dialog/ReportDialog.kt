/*
 * Declares ReportDialog with an empty body and no state.
 */
package app.ui.dialog

class ReportDialog
