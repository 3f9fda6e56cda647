/*
 * Reports each sent message's outcome, where onError's response may be null and onMessageSent's
 * never is.
 */
package app.service

import dev.alrotro.partner.data.model.entity.MessageEntity
import dev.alrotro.partner.data.model.socket.SendMessageResponse

interface SocketMessageListener {
    fun onError(message: MessageEntity, response: SendMessageResponse?)
    fun onMessageSent(message: MessageEntity, response: SendMessageResponse)
}
