/*
 * Mutable holder that pairs a type code and message id with a read flag and an optional message
 * entity and chat. Both numbers default to -1 and the objects default to null.
 */
package dev.alrotro.partner.data.model.api

import androidx.annotation.Keep
import dev.alrotro.partner.data.model.entity.Chat
import dev.alrotro.partner.data.model.entity.MessageEntity

@Keep
data class MessageTypeParser (
    var type: Int = -1,
    var messageId : Int = -1,
    var haveBeenRead : Boolean = false,
    var messageEntity: MessageEntity? = null,
    var chat: Chat? = null
)
