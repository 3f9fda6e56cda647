package app.database.repository

import app.dao.ChatDao
import app.session.ServerUrlStore

import dev.alrotro.partner.data.model.entity.Chat

class ChatRepository(val chatDao: ChatDao, private val serverUrlStore: ServerUrlStore) {
    val dao get() = chatDao

    /**
     * REPLACE overwrites an existing chat with the same id, unread count included.
     */
    suspend fun insertChat(chat: Chat) {
        chatDao.insert(arrayOf(chat))
    }

    /**
     * A path the server gave (e.g. a thumb) as a full URL on the download server.
     */
    fun getFileUrl(path: String?) = serverUrlStore.ensureAbsoluteUrl(path)
}
