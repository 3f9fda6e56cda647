/*
 * Sends stored unsent messages over a socket one at a time and records the server's answer in the
 * message database. startSender polls in a loop. It picks the first status-0 message, skipping
 * image messages that have no photo, serializes it into a socket request and emits it with an
 * acknowledgement. The acknowledgement calls onMessageSent or onError on this same instance. Those
 * handlers update the database on the IO dispatcher, clear pendingMessage and forward to callback.
 * pendingMessage is the shared gate: while it is set, the loop sends nothing new.
 */
package app.service

import app.analytics.generateId
import app.database.repository.MessageRepository
import app.db.user.UserStorage
import app.model.MessageType
import app.network.socket.SocketManager
import app.util.parseImageMessage
import com.google.gson.Gson
import dev.alrotro.partner.data.model.api.message.Data
import dev.alrotro.partner.data.model.api.message.SendMessageRequest
import dev.alrotro.partner.data.model.entity.MessageEntity
import dev.alrotro.partner.data.model.socket.SendMessageResponse
import dev.alrotro.partner.data.model.socket.SocketRequest
import io.socket.client.Ack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MessageSenderService(
    private val socketManager: SocketManager,
    private val messageRepository: MessageRepository,
    private val userProperties: UserStorage,
    private val gson: Gson
) : SocketMessageListener {

    /**
     * Loop flag for startSender; setting it false ends the loop after the current pass.
     */
    var running = false

    var callback: SocketMessageListener? = null

    /**
     * Message awaiting its acknowledgement; a non-null value blocks further sends.
     */
    var pendingMessage: MessageEntity? = null

    override fun onError(
        messageEntity: MessageEntity,
        response: SendMessageResponse?
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // Only a response whose retry is explicitly false stores the error. A null response,
            // or a retry of true or null, leaves the row untouched here, so it can be picked
            // again.
            if (response != null && response.retry == false) {
                messageRepository.messageDao.updateError(
                    messageEntity.key,
                    response.error,
                    response.errorCode
                )
            }

            pendingMessage = null
            callback?.onError(messageEntity, response)
        }
    }

    override fun onMessageSent(messageEntity: MessageEntity, response: SendMessageResponse) {
        val (ok, _, errorCode, error, socketMessage, _) = response
        // If the response has no socket message, or that message has no msg, nothing is written
        // and callback is not told; only pendingMessage is cleared.
        if (socketMessage != null) {
            val (_, _, key, _, msg) = socketMessage
            if (msg != null) {
                // The stored copy takes the server's id, date and type. It uses -1 when the sender
                // or chat is missing, and fixed values 2 and 1 in the status and state positions.
                val sentMessage = MessageEntity(
                    msg.id,
                    key,
                    msg.from?.id ?: -1,
                    msg.chat?.id ?: -1,
                    msg.text ?: "",
                    msg.date,
                    msg.type,
                    2,
                    1,
                    ok,
                    error,
                    errorCode
                )

                CoroutineScope(Dispatchers.IO).launch {
                    val (mid, messageKey, fromId, chatId, text, date, type, status, state, delivered, failure, failureCode) =
                        sentMessage
                    messageRepository.messageDao.updateMessage(
                        mid,
                        messageKey,
                        fromId,
                        chatId,
                        text,
                        date,
                        type,
                        status,
                        state,
                        delivered,
                        failure,
                        failureCode
                    )

                    pendingMessage = null
                    callback?.onMessageSent(sentMessage, response)
                }
            } else pendingMessage = null
        } else pendingMessage = null
    }

    suspend fun startSender() {
        running = true

        while (running) {
            // Each pass waits 300 ms, plus 2000 ms while there is no user id, so those checks run
            // about 2.3 s apart.
            delay(300)

            val id = userProperties.id
            if (id == null) {
                delay(2000)
            } else if (pendingMessage == null) {
                // Set before sending, so later passes skip sending until a handler clears it.
                pendingMessage = getLastUndeliveredMessage()
                val message = pendingMessage
                if (message != null) {
                    val request = buildMessageRequest(message)
                    if (request != null) {
                        sendViaSocket(request, message, this)
                    }
                }
            }
        }
    }

    private suspend fun sendViaSocket(
        request: String,
        messageEntity: MessageEntity,
        listener: SocketMessageListener
    ) {
        val socket = socketManager.connectedSocket()
        // The acknowledgement runs outside this coroutine. A missing argument or a parse failure
        // reaches onError with a null response.
        socket.emit("sendMessage", arrayOf(request), object : Ack {
            override fun call(vararg args: Any?) {
                try {
                    val response = gson.fromJson(args[0].toString(), SendMessageResponse::class.java)
                    if (response.ok) {
                        listener.onMessageSent(messageEntity, response)
                    } else {
                        listener.onError(messageEntity, response)
                    }
                } catch (_: Exception) {
                    listener.onError(messageEntity, null)
                }
            }
        })
    }

    private suspend fun getLastUndeliveredMessage(): MessageEntity? {
        return messageRepository.messageDao.getByStatus(0)
            .firstOrNull { message ->
                if (message.type == MessageType.IMAGE.value) {
                    val image = message.text?.let { parseImageMessage(it) }
                    return@firstOrNull !image?.photo.isNullOrBlank()
                }
                true
            }
    }

    private suspend fun buildMessageRequest(messageEntity: MessageEntity): String? {
        val senderId = userProperties.id ?: return null

        val senderMid = messageRepository.senderMid(messageEntity.chat, senderId)

        val sendMessageRequest = SendMessageRequest(
            messageEntity.chat,
            messageEntity.key,
            senderMid,
            Data(messageEntity.type, messageEntity.text)
        )

        // A new id is made for each attempt, so a resent message gets a fresh request id while its
        // key stays the same.
        val messageId = generateId()
        val request = SocketRequest(
            messageId,
            sendMessageRequest
        )
        return gson.toJson(request)
    }
}
