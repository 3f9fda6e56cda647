package app.ui.dialog

import android.view.View

class ClickFlagListener(private val clickState: ClickState, private val listener: ConfirmListener?) :
    View.OnClickListener {

    /**
     * The flag is set before onCloseClick, so the listener sees confirmed as true.
     */
    override fun onClick(v: View?) {
        clickState.confirmed = true
        listener?.onCloseClick()
    }
}
