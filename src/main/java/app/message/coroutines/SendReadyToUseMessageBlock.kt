package app.message.coroutines

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import app.model.MessageType
import com.google.gson.Gson
import dev.alrotro.partner.data.model.api.main.ReadyToUseMessage
import dev.alrotro.partner.data.model.entity.Chat
import dev.alrotro.partner.data.model.entity.MessageEntity

class SendReadyToUseMessageBlock (
    private val viewModel: MessageFragmentViewModel,
    private val chat: Chat,
    private val message: ReadyToUseMessage?,
) {
    suspend operator fun LiveDataScope<Resource<MessageEntity>>.invoke() {
        emit(Resource(Status.LOADING, null, null, null))
        // Colors are left out of the stored JSON (Gson skips null fields); the caller's own
        // object keeps them.
        // A null message becomes the JSON text "null", which is still stored as a message.
        val json = Gson().toJson(message?.copy(bgColor = null, textColor = null))

        val localMessage =
            viewModel.messageService.createLocalMessage(
                messageType = MessageType.READY_TO_USE_MESSAGE,
                chat = chat,
                text = json
            )
        val insertedMessage =
            viewModel.messageService.insertMessageAndUpdateChat(localMessage, chat)
        emit(Resource.success(insertedMessage))
    }
}
