package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

class ConfirmAction(private val confirmState: ClickState, private val listener: ConfirmListener?) :
    Function1<f_2, Unit> {

    /**
     * The shared flag is set before the listener runs, so the listener already sees it as true.
     */
    override fun invoke(dialog: f_2) {
        confirmState.confirmed = true
        listener?.onDecline()
    }
}
