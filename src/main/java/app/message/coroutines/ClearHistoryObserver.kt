/*
 * Each result status maps to one call on the flashbar helper fetched through MessageFragment.
 * Success additionally finishes the hosting activity, and loading or other states do nothing.
 */
package app.message.coroutines

import androidx.lifecycle.Observer
import app.data.model.common.Resource
import app.data.model.common.Status
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.message.MessageFragment

/**
 * Observes the [Resource] of clearing the chat history, shows the relevant message and
 * closes the screen on success.
 */
class ClearHistoryObserver(private val messageFragment: MessageFragment)
    : Observer<Resource<Any>> {
    override fun onChanged(result: Resource<Any>) {
        when (result.status) {
            Status.SUCCESS -> MessageFragment.getFlashbarHelper(messageFragment)
                    .showSuccessRes(R.string.history_cleaned)
                    .also {
                        // The activity is null when the fragment is not attached, so in that case
                        // only the message is shown and nothing is closed.
                        messageFragment.activity?.finish()
                    }
            // A fixed error string is shown, and the resource's own message is ignored.
            Status.ERROR -> MessageFragment.getFlashbarHelper(messageFragment)
                    .showErrorRes(R.string.error_occurred)
            else -> Unit
        }
    }
}
