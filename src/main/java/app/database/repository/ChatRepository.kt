/*
 * Wraps ChatDao, exposing it as dao and inserting chats one at a time.
 */
package app.database.repository

import app.dao.ChatDao

import dev.alrotro.partner.data.model.entity.Chat

class ChatRepository(val chatDao: ChatDao) {
    val dao get() = chatDao

    suspend fun insertChat(chat: Chat) {
        chatDao.insert(arrayOf(chat))
    }
}
