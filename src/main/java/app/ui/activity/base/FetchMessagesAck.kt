/*
 * Acknowledgement for a socket fetch: the first argument's text is parsed with the view model's
 * Gson into an UpdateResponse, and then, on the IO dispatcher, an ok reply stamps the last fetch
 * time and goes to the update service tagged SOCKET.
 */
package app.ui.activity.base

import app.prefs.cache.PreferenceKey
import dev.alrotro.partner.data.model.api.update.UpdateResponse
import io.socket.client.Ack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class FetchMessagesAck(private val viewModel: BaseActivityViewModel) : Ack {
    override fun call(vararg args: Any?) {
        // Only the first argument is read, and a null first argument is ignored.
        args[0]?.let {
            val response = viewModel.gson.fromJson(it.toString(), UpdateResponse::class.java)
            // Parsing runs on the thread that delivered the ack; only the storage write and the
            // forwarding move to IO.
            CoroutineScope(Dispatchers.IO).launch {
                // A response that is not ok leaves the fetch time unchanged and is not forwarded.
                if (!response.ok) {
                    return@launch
                }
                // Stored as a string of epoch milliseconds.
                viewModel.appStorage.put(PreferenceKey.LAST_UPDATED_FETCH_TIME, "${System.currentTimeMillis()}")
                viewModel.updateService.onUpdateResponseReceived(response, "SOCKET")
            }
        }
    }
}
