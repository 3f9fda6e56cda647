/*
 * Forwards a tap on a notification card to the listener given at construction, passing that row's
 * Notify; a null listener turns the tap into a no-op.
 */
package app.notify.list

import android.view.View
import app.session.ServerUrlStore
import dev.alrotro.partner.data.model.entity.Notify

class NotifyClickHandler constructor(color: String?, holder: NotifyViewHolder, private val notify: Notify,
                                     urlStorage: ServerUrlStore, private val listener: NotifyClickListener?) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        listener?.onNotifyClicked(notify)
    }

}
