/*
 * Receives the picked date as epoch milliseconds, its display text, and the still-open dialog.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface DateSelectedCallback {
    fun onDateSelected(timestamp: Long, formattedDate: String, dialog: MaterialDialog)
}
