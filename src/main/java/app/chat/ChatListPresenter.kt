/*
 * Receives the three gestures on a chat row, each with that row's Chat.
 */
package app.chat

import dev.alrotro.partner.data.model.entity.Chat

interface ChatListPresenter {
    fun onChatLongPress(chat: Chat)
    fun onChatClick(chat: Chat)
    fun onProfileClick(chat: Chat)
}
