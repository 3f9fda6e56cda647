/*
 * Turns server updates and locally composed messages into stored MessageEntity and Chat rows.
 * onUpdatesReceived maps each Update to a MessageTypeParser that carries either a message with its
 * chat or only a read flag. It then applies them one by one: read-only entries mark a message as
 * read, and full entries go through insertMessageAndUpdateChat. That method saves the message,
 * refreshes the chat's date and preview from the chat's last stored message, and resets the chat's
 * unread count. previewText supplies the preview string, using localized labels for non-text
 * types.
 */
package app.service

import android.content.Context

import com.google.gson.Gson

import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

import app.model.MessageType
import app.database.repository.ChatRepository
import app.database.repository.MessageRepository
import app.session.AppPrefs

import dev.alrotro.partner.data.model.api.MessageTypeParser
import dev.alrotro.partner.data.model.api.main.ReadyToUseMessage
import dev.alrotro.partner.data.model.api.update.Update
import dev.alrotro.partner.data.model.entity.Chat
import dev.alrotro.partner.data.model.entity.MessageEntity
import dev.alrotro.partner.data.model.socket.ReadMessageResponse

import java.util.ArrayList
import java.util.UUID

class MessageService(
    val context: Context,
    val chatRepository: ChatRepository,
    val messageRepository: MessageRepository,
    val networkStorage: AppPrefs,
) {

    // the same negative id is used as id and uuid of the local message
    fun createLocalMessage(messageType: MessageType, chat: Chat, text: String) =
        (-UUID.randomUUID()
            .toString().hashCode().toString().replace("-".toRegex(), "").toInt()).let { localId ->
            MessageEntity(
                localId,
                localId,
                networkStorage.userId,
                chat.id,
                text,
                System.currentTimeMillis(),
                messageType.value,
                0,
                0,
                true,
                "",
                0
            )
        }

    /**
     * The insert comes first so the last-message lookup can see the new row; the chat then takes
     * its date and preview from whatever the DAO returns as last, which need not be this message.
     */
    suspend fun insertMessageAndUpdateChat(message: MessageEntity, chat: Chat): MessageEntity {
        messageRepository.messageDao.insertMessage(message)
        // When no last message is found the chat row is not rewritten, but the unread reset below
        // still runs.
        messageRepository.messageDao.getLastMessageByChatId(chat.id)?.let { lastMessage ->
            chat.date = lastMessage.date
            chat.recent = previewText(lastMessage.type, lastMessage.text)
            chatRepository.insertChat(chat)
        }
        // The reset is keyed on message.chat rather than chat.id, so callers pass a message that
        // belongs to the given chat.
        messageRepository.messageDao.resetChatUnread(message.chat)
        return message
    }

    suspend fun markMessageAsReadInsideServer(response: ReadMessageResponse) {
        // A response without an id changes nothing.
        response.id?.let {
            // Status 2 is the same read value that onUpdatesReceived writes for read messages.
            messageRepository.messageDao.updateReadStatus(it, 2)
        }
    }

    /**
     * Returns the chats of incoming unread messages, one entry per such message, so a chat can
     * appear more than once; null or empty input returns an empty list without touching the
     * database.
     */
    suspend fun onUpdatesReceived(updateModels: List<Update>?): ArrayList<Chat> {
        // map each update to a MessageTypeParser and handle it
        val chatArrayList = ArrayList<Chat>()
        if (updateModels.isNullOrEmpty()) {
            return chatArrayList
        }
        // The sequence is lazy, so each update is mapped and then handled before the next one, and
        // database writes follow the input order.
        updateModels.asSequence().map { update ->
            MessageTypeParser().apply {
                // An update without an id gets -1, which only matters if it turns out to be a
                // read-only update.
                messageId = update.id ?: -1
                haveBeenRead = update.read ?: false
                if (update.updateMessage != null) {
                    val message =
                        update.updateMessage!!.let {
                            MessageEntity(
                                id = it.id,
                                key = it.id,
                                from = it.from.id,
                                chat = it.chat.id,
                                text = it.text,
                                date = it.date,
                                type = it.type,
                                serverStatus = -1,
                                clientStatus = -1,
                                ok = true,
                            )
                        }
                    val chat = update.updateMessage!!.chat.let {
                        Chat(
                            id = it.id,
                            name = it.fname,
                            photo = it.photo,
                            thumb = it.thumb,
                            date = update.updateMessage!!.date,
                            type = it.type,
                            recent = update.updateMessage!!.text,
                            unread = 0,
                            verified = it.verified
                        )
                    }
                    // Replaces the raw text set above with a type-aware preview; for example, an
                    // image message shows the photo label.
                    chat.recent = previewText(update.updateMessage!!.type, update.updateMessage!!.text)
                    val userId = networkStorage.userId
                    // Counts as sent by this user only when the stored userId is positive and
                    // equals the sender.
                    val owner = (userId > 0 && userId == message.from)
                    // Read messages get 2/2 on either side; an unread message this user sent gets
                    // server 1 and client 2; an unread received message gets 1/1, so clientStatus
                    // 1 marks messages the user has not yet seen.
                    if (owner) {
                        // owner
                        if (haveBeenRead) {
                            message.serverStatus = 2
                            message.clientStatus = 2
                        } else {
                            message.serverStatus = 1
                            message.clientStatus = 2
                        }
                    } else {
                        // receiver
                        if (haveBeenRead) {
                            message.serverStatus = 2
                            message.clientStatus = 2
                        } else {
                            message.serverStatus = 1
                            message.clientStatus = 1
                        }
                    }
                    // The forEach below reserves READ_FLAG (999) for read-only updates.
                    type = message.type
                    messageEntity = message
                    this.chat = chat
                } else {
                    // an update without a message only carries the read state
                    type = MessageType.READ_FLAG.value
                }
            }
        }.forEach { update ->
            if (update.type == MessageType.READ_FLAG.value) {
                // A read-only update that reports unread changes nothing.
                if (update.haveBeenRead) {
                    messageRepository.messageDao.updateReadStatus(update.messageId, 2)
                }
            } else {
                val chat = update.chat
                val message = update.messageEntity
                // Both are always set for non-read-flag entries built above.
                if (chat != null && message != null) {
                    // For example, an unread message from another user adds its chat, while the
                    // user's own messages and read messages do not.
                    if (message.clientStatus == 1) {
                        chatArrayList.add(chat)
                    }
                    insertMessageAndUpdateChat(message, chat)
                }
            }
        }
        return chatArrayList
    }

    fun previewText(
        type: Int,
        text: String?,
    ): String = when (type) {
        // Null text falls back to the generic text label.
        MessageType.TEXT.value -> text ?: context.getString(R.string.msg_text)
        MessageType.IMAGE.value -> context.getString(R.string.msg_photo)
        MessageType.STICKER.value -> context.getString(R.string.msg_sticker)
        MessageType.READY_TO_USE_MESSAGE.value -> {
            // The text is parsed as ReadyToUseMessage JSON; malformed JSON, a null result or a
            // null inner text all fall back to the generic text label.
            try {
                Gson().fromJson(text, ReadyToUseMessage::class.java)
            } catch (_: Exception) {
                null
            }?.let { readyToUseMessage ->
                readyToUseMessage.text
            } ?: context.getString(R.string.msg_text)
        }

        else -> context.getString(R.string.unsupported_message_type)
    }
}
