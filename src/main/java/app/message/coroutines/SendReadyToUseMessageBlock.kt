package app.message.coroutines

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.client.core.data.common.resource.Status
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
        // Colors are cleared on the caller's own object before serializing, so that instance loses
        // them as well. Gson leaves null fields out of the JSON.
        message?.bgColor = null
        message?.textColor = null
        // A null message becomes the JSON text "null", which is still stored as a message.
        val json = Gson().toJson(message)

        val connectedMessage =
            viewModel.messageService.createLocalMessage(
                type = MessageType.READY_TO_USE_MESSAGE,
                chat = chat,
                content = json
            )
        val insertedMessage =
            viewModel.messageService.insertMessageAndUpdateChat(connectedMessage, chat)
        emit(Resource.success(insertedMessage))
    }
}
