/*
 * Stores a sticker as a local chat message and updates the chat, emitting LOADING first and then
 * success with the inserted entity; the message text is the sticker's fields joined by colons.
 */
package app.message.coroutines

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import app.model.MessageType
import dev.alrotro.partner.data.model.api.sticker.Sticker
import dev.alrotro.partner.data.model.entity.Chat
import dev.alrotro.partner.data.model.entity.MessageEntity

class SendStickerMessageBlock(
    private val viewModel: MessageFragmentViewModel,
     private val chat: Chat,
     private val sticker: Sticker?,

) {
    suspend operator fun LiveDataScope<Resource<MessageEntity>>.invoke() {
        emit(Resource(Status.LOADING, null, null, null))
        // Order is parent, id, url, premium; a null sticker still gives the text
        // "null:null:null:null".
        val stickerString =
            "${sticker?.parent}:${sticker?.id}:${sticker?.url}:${sticker?.premium}"
        val localMessage =
            viewModel.messageService.createLocalMessage(messageType = MessageType.STICKER, chat = chat, text = stickerString)
        val insertedMessage =
            viewModel.messageService.insertMessageAndUpdateChat(localMessage, chat)
        // No ERROR is emitted here.
        emit(Resource.success(insertedMessage))
    }
}
