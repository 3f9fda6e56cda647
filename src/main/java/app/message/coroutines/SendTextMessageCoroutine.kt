package app.message.coroutines

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import app.model.MessageType
import dev.alrotro.partner.data.model.entity.Chat
import dev.alrotro.partner.data.model.entity.MessageEntity

class SendTextMessageCoroutine(private val viewModel: MessageFragmentViewModel, private val chat: Chat, private val text: String) {
    suspend fun invoke(emitType: LiveDataScope<Resource<MessageEntity>>) {
        // LOADING goes out before the local insert so observers can show progress.
        emitType.emit(Resource(Status.LOADING, null, null, null))

        val localMessage = viewModel.messageService.createLocalMessage(MessageType.TEXT, chat, text)
        // SUCCESS carries the value returned by this insert, not localMessage itself.
        val localMsg = viewModel.messageService.insertMessageAndUpdateChat(localMessage, chat)

        emitType.emit(Resource.success(localMsg))
    }
}
