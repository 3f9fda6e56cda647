package app.database.repository

import app.dao.ChatDao

import dev.alrotro.partner.data.model.entity.Chat

class ChatRepository(private val chatDao: ChatDao) {
    /**
     * REPLACE overwrites an existing chat with the same id, unread count included.
     */
    suspend fun insertChat(chat: Chat) {
        chatDao.insert(arrayOf(chat))
    }
}
