/*
 * Sends a clear-history request for one chat over the connected socket and waits for the server's
 * acknowledgement. If the server reports success, an IO coroutine deletes that chat's local
 * messages and chat record, sets the forced inbox update flag, and then passes the chat id to the
 * callback. If the server reports an error, the callback gets an error Resource with the server's
 * message and code, and local data is left as it is.
 */
package app.network.socket

import app.analytics.generateId
import app.data.model.common.Resource
import app.data.model.common.Status2
import app.database.repository.ChatRepository
import app.database.repository.MessageRepository
import app.prefs.cache.AppStorage
import app.prefs.cache.PreferenceKey
import com.google.gson.Gson
import dev.alrotro.partner.data.model.api.message.ClearHistoryRequest
import dev.alrotro.partner.data.model.api.update.UpdateResponse
import dev.alrotro.partner.data.model.socket.SocketRequest
import io.socket.client.Ack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SocketEmitter(
    val gson: Gson, val socketManager: SocketManager,
    val messageRepository: MessageRepository, val chatRepository: ChatRepository,
    val appStorage: AppStorage
) {

    /**
     * Returns as soon as the emit is queued; the callback runs later from inside the
     * acknowledgement. Error results are delivered on the acknowledgement's thread and success
     * results on an IO thread.
     */
    suspend fun clearHistory(localChatId: Int, callback: Consumer<Resource<Any>>) {
        val request = SocketRequest(generateId(), req = ClearHistoryRequest(chatId = localChatId))
        val data = gson.toJson(request)
        socketManager.connectedSocket().emit("clearhistory", arrayOf(data), object : Ack {
            override fun call(vararg args: Any?) {
                // Only the first acknowledgement argument is read, as the JSON text of an
                // UpdateResponse.
                val response = gson.fromJson(args[0].toString(), UpdateResponse::class.java)
                if (!response.ok) {
                    callback.accept(
                        Resource(
                            data = null, status = Status2.ERROR,
                            message = response.error, code = response.errorCode
                        )
                    )
                    return
                }
                CoroutineScope(Dispatchers.IO).launch {
                    messageRepository.messageDao.clearMessages(localChatId)
                    chatRepository.chatDao.clear(localChatId)
                    // Runs only after both deletions in the same coroutine have finished, and
                    // before the success callback.
                    appStorage.save(PreferenceKey.FORCE_UPDATE_INBOX, appStorage.encode(true))
                    callback.accept(
                        Resource(
                            data = localChatId,
                            status = Status2.SUCCESS,
                            message = null, code = null
                        )
                    )
                }
            }
        })
    }

}
