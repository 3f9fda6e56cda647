/*
 * Declares the callbacks for a row's error action, a message tap and an image tap.
 */
package app.chat.message.ui

import dev.alrotro.partner.data.model.entity.MessageEntity

interface MessageListener {
    fun onErrorActionClicked(id: Int?, message: String?)
    fun onMessageClicked(message: MessageEntity)
    fun onImageClicked(url: String)
}
