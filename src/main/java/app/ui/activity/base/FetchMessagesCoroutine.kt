/*
 * Waits, polling every 2 s, until the network is connected and app properties are ready, then
 * sends a fetch-messages request under the "msgs" socket event.
 */
package app.ui.activity.base

import app.analytics.generateId
import dev.alrotro.partner.data.model.socket.SocketRequest
import kotlinx.coroutines.delay

suspend fun BaseActivityViewModel.fetchMessagesCoroutine() {
    while (!networkStorage.isConnected) {
        delay(2000L)
    }
    while (!appProperties.isReady()) {
        delay(2000L)
    }
    val request = updateService.fetchMessageRequest()
    val wrapper =
            SocketRequest(generateId(), request)
    val raw = gson.toJson(wrapper)
    socketManager.connectedSocket().emit("msgs", raw, FetchMessagesAck(this))
}
