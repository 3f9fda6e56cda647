/*
 * Marks a chat's messages read locally and reports the highest read message id to the server over
 * the socket. invoke is meant to run as a liveData block: it mirrors confirmedReadId, then loops
 * forever, marking new messages every 800 ms and sending a readMessage request whenever readId
 * exceeds sentId. The socket ack runs outside the coroutine, so an ok reply launches
 * onReadConfirmed on Dispatchers.IO, which records sentId and posts the confirmed id. readId and
 * sentId live on the shared view model, not in this class.
 */
package app.message.coroutines

import androidx.lifecycle.LiveDataScope
import app.analytics.generateId
import app.analytics.orZero
import dev.alrotro.partner.data.model.api.message.read.ReadMessageRequest
import dev.alrotro.partner.data.model.api.update.UpdateResponse
import dev.alrotro.partner.data.model.socket.SocketRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReadReceiptSender(
    private val viewModel: MessageFragmentViewModel,
    private val chatId: Int,
) {
    /**
     * Runs only after an ok response. It stores the confirmed id in sentId and posts that value to
     * observers of confirmedReadId.
     */
    private suspend fun LiveDataScope<Int>.onReadConfirmed(confirmedId: Int) {

        // These writes run in the IO coroutine launched from the ack, so they are off the socket's
        // callback thread.
        viewModel.messageRepository.messageDao.updateChatStatus(chatId, 2)

        viewModel.chatRepository.chatDao.updateUnreadMessageCountInDB(chatId)

        // Not readId, which may already be past the id the server just confirmed.
        viewModel.sentId = confirmedId

        viewModel.confirmedReadId.postValue(viewModel.sentId)
    }

    /**
     * Uses confirmedReadId as this LiveData's source, then polls every 800 ms without end. A read
     * request goes out only when the latest read id is above sentId, the last confirmed one.
     */
    suspend operator fun LiveDataScope<Int>.invoke() {

        // The loop below never emits directly, so observers only ever see ids the server has
        // confirmed.
        emitSource(viewModel.confirmedReadId)

        // This runs once before the first delay, so opening the chat marks its messages at once
        // instead of after 800 ms.
        viewModel.messageRepository.messageDao.updateChatStatus(chatId, 2)
        viewModel.chatRepository.chatDao.updateUnreadMessageCountInDB(chatId)
        while (true) {
            // The loop ends only when the liveData coroutine is cancelled, and delay checks for
            // that on every tick.
            delay(800)
            // Messages that arrive while the chat is open are marked read here too; only when
            // there are any, since each write reloads the paged list (and scrolls it to the end).
            if (viewModel.messageRepository.messageDao.getLastIdByChatAndStatus(chatId, 1) != null) {
                viewModel.messageRepository.messageDao.updateChatStatus(chatId, 2)
                viewModel.chatRepository.chatDao.updateUnreadMessageCountInDB(chatId)
            }
            // A chat with no message in that state gives null, which orZero turns into 0.
            viewModel.readId =
                viewModel.messageRepository.messageDao.getLastIdByChatAndStatus(chatId, 2).orZero()
            // This compares against sentId, not the previous readId, so the request repeats every
            // tick until the server answers ok. With readId 12 and sentId 10, message 12 is resent
            // every 800 ms until confirmed.
            if (viewModel.readId > viewModel.sentId) {
                val request =
                    ReadMessageRequest(
                        id = viewModel.readId, chat_id = chatId
                    )
                // Each send gets a new generated id, so a resend is a distinct request.
                val wrapped =
                    SocketRequest(generateId(), request)
                val json =
                    viewModel.gson.toJson(wrapped)
                // The ack callback runs outside this coroutine, and the loop keeps going without
                // waiting for it.
                viewModel.socketManager.connectedSocket()
                    .emit("readMessage", arrayOf(json)) { args ->
                        val response =
                            viewModel.gson.fromJson(
                                args[0].toString(),
                                UpdateResponse::class.java
                            )
                        if (response.ok) {
                            // The new IO scope is not tied to this liveData, so a confirmation can
                            // still be saved after the observer is gone.
                            CoroutineScope(Dispatchers.IO).launch {
                                onReadConfirmed(request.id)
                            }
                        }
                    }
            }
        }
    }
}
