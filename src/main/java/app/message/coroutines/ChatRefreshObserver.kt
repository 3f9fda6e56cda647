/*
 * Scrolls the message list to the bottom each time a refresh Resource reports success; loading and
 * error emissions are ignored.
 */
package app.message.coroutines

import androidx.lifecycle.Observer
import app.data.model.common.Resource
import dev.alrotro.partner.ui.fragment.message.MessageFragment

class ChatRefreshObserver(private val fragment: MessageFragment) : Observer<Any> {
    override fun onChanged(result: Any?) {
        val data = result as Resource<*>
        if (data.status == Resource.Status.SUCCESS) {
            fragment.scrollToBottom()
        }
    }
}
