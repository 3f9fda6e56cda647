/*
 * Hands the ReadyToUseMessage of a tapped row to the listener captured at bind time, or does
 * nothing when it is null.
 */
package app.readymsg.list

import android.view.View
import dev.alrotro.partner.data.model.api.main.ReadyToUseMessage

class ReadyMessageClickHandler constructor(private val listener: ReadyMessageClickListener?,
                                           private val message: ReadyToUseMessage) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        listener?.onReadyMessageClicked(message)
    }

}
