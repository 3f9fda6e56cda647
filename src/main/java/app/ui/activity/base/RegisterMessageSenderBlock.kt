/*
 * Links messageSenderService to the ViewModel. The LiveData first mirrors messageSenderResult.
 * Then a callback is assigned that posts each send outcome there, and only after that is the
 * sender started.
 */
package app.ui.activity.base

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import app.service.SocketMessageListener
import app.socket.response.SocketResponseHolder
import dev.alrotro.partner.data.model.entity.MessageEntity
import dev.alrotro.partner.data.model.socket.SendMessageResponse

class RegisterMessageSenderBlock(private val viewModel: BaseActivityViewModel) :
    suspend (LiveDataScope<Resource<SocketResponseHolder>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Resource<SocketResponseHolder>>) {
        // Mirroring starts before startSender so that results from the first sends reach
        // observers.
        scope.emitSource(viewModel.messageSenderResult)
        viewModel.messageSenderService.callback = object : SocketMessageListener {
            override fun onError(
                messageEntity: MessageEntity,
                response: SendMessageResponse?
            ) {
                // response may be null here, in which case the holder holds null and the message
                // and code are null too.
                viewModel.messageSenderResult.postValue(
                    Resource(
                        Status.ERROR,
                        SocketResponseHolder().apply { this.response = response },
                        response?.error, response?.errorCode
                    )
                )
            }

            override fun onMessageSent(messageEntity: MessageEntity, response: SendMessageResponse) {
                // A success carries the response in a new holder, with no message or code.
                viewModel.messageSenderResult.postValue(
                    Resource(
                        Status.SUCCESS,
                        SocketResponseHolder().apply { this.response = response },
                        null, null
                    )
                )
            }

        }
        viewModel.messageSenderService.startSender()
    }
}
