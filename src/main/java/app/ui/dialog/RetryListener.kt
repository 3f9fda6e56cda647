package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

interface RetryListener {
    fun onRetry(dialog: f_2)
    fun onSkip(dialog: f_2)
}
