package app.message.coroutines

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.client.core.data.common.resource.Status
import app.model.MessageType
import dev.alrotro.partner.data.model.entity.Chat
import dev.alrotro.partner.data.model.entity.MessageEntity

class SendImageMessageBlock(
    private val viewModel: MessageFragmentViewModel,
    private val chat: Chat,
    private val imagePath: String,
) {
    /**
     * Emits LOADING, then stores the image as a local message whose content is the file path. It
     * ends by emitting success with the inserted entity and never emits ERROR.
     */
    suspend operator fun LiveDataScope<Resource<MessageEntity>>.invoke() {
        emit(Resource(Status.LOADING, null, null, null))
        val message = viewModel.messageService.createLocalMessage(
            type = MessageType.IMAGE,
            chat = chat,
            content = imagePath
        )
        val insertedMessage = viewModel.messageService.insertMessageAndUpdateChat(message, chat)
        emit(Resource.success(insertedMessage))
    }

}
