/*
 * Saves a text message locally and reports progress to a liveData scope. It emits LOADING, creates
 * a TEXT message for the chat, inserts it while updating the chat, then emits SUCCESS with the
 * inserted message.
 */
package app.message.coroutines

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import app.model.MessageType
import dev.alrotro.partner.data.model.entity.Chat
import dev.alrotro.partner.data.model.entity.MessageEntity

class SendTextMessageCoroutine(private val viewModel: MessageFragmentViewModel, private val chat: Chat, private val text: String) {
    suspend fun invoke(emitter: LiveDataScope<Resource<MessageEntity>>) {
        // No ERROR is emitted here; a failure in either service call propagates out of invoke.
        emitter.emit(Resource(Status.LOADING, null, null, null))

        val localMessage = viewModel.messageService.createLocalMessage(MessageType.TEXT, chat, text)
        val insertedMessage = viewModel.messageService.insertMessageAndUpdateChat(localMessage, chat)

        emitter.emit(Resource.success(insertedMessage))
    }
}
