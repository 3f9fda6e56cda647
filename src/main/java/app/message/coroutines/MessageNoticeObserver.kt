/*
 * Shows the Resource's message as an error flashbar whenever the observed message operation
 * reports ERROR; success and loading emissions show nothing, and a non-Resource value fails the
 * cast.
 */
package app.message.coroutines

import androidx.lifecycle.Observer
import app.data.model.common.Resource
import dev.alrotro.partner.ui.fragment.message.MessageFragment

class MessageNoticeObserver(private val fragment: MessageFragment) : Observer<Any> {
    override fun onChanged(value: Any?) {
        val result = value as Resource<*>
        if (result.status == Resource.Status.ERROR) {
            fragment.flashbarHelper.showError(
                result.message
            )
        }
    }
}
