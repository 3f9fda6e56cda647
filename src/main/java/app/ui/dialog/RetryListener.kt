/*
 * Retry or skip outcome of a dialog, each passed the dialog that offered it.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface RetryListener {
    fun onRetry(dialog: MaterialDialog)
    fun onSkip(dialog: MaterialDialog)
}
