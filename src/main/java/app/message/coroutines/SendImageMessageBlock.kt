package app.message.coroutines

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import app.model.MessageType
import com.google.gson.Gson
import dev.alrotro.partner.data.model.api.message.image.ImageMessage
import dev.alrotro.partner.data.model.entity.Chat
import dev.alrotro.partner.data.model.entity.MessageEntity

class SendImageMessageBlock(
    private val viewModel: MessageFragmentViewModel,
    private val chat: Chat,
    private val imagePath: String,
) {
    /**
     * Emits LOADING, then stores the image as a local message holding the path as ImageMessage. It
     * ends by emitting success with the inserted entity and never emits ERROR.
     */
    suspend operator fun LiveDataScope<Resource<MessageEntity>>.invoke() {
        emit(Resource(Status.LOADING, null, null, null))
        val message = viewModel.messageService.createLocalMessage(
            messageType = MessageType.IMAGE,
            chat = chat,
            text = Gson().toJson(ImageMessage(localPath = imagePath))
        )
        val insertedMessage = viewModel.messageService.insertMessageAndUpdateChat(message, chat)
        emit(Resource.success(insertedMessage))
    }

}
