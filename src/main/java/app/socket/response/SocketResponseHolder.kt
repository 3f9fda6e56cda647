/*
 * Holds a single mutable reply that stays null until someone sets it.
 */
package app.socket.response

import dev.alrotro.partner.data.model.socket.SendMessageResponse

/**
 * Carries the socket's answer to a sent message to the chat screen.
 */
class SocketResponseHolder {
    var response: SendMessageResponse? = null
}
