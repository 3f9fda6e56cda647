package app.ui.dialog

import e.a.a.f_2

interface RetryListener {
    fun onRetry(dialog: f_2)
    fun onSkip(dialog: f_2)
}
