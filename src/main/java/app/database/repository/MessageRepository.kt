/*
 * Wraps MessageDao queries that return ids and counts, passing each result through intOrZero, and
 * edits image messages whose text holds ImageMessage JSON by parsing it, changing it and writing
 * it back.
 */
package app.database.repository

import app.analytics.intOrZero
import app.dao.MessageDao
import app.utils.asObjectOrNull
import com.google.gson.Gson
import dev.alrotro.partner.data.model.api.message.image.ImageMessage

class MessageRepository(val messageDao: MessageDao) {
    val dao get() = messageDao

    suspend fun lastIdBeforeAdmin(adminId: Int): Int =
        messageDao.getLastIdBeforeAdmin(adminId).intOrZero()

    /**
     * Gives the next per-sender number: if intOrZero gives 4 for the count, this returns 5.
     */
    suspend fun getSenderMID(channelId: Int, userId: Int): Int =
        messageDao.countUserMessages(channelId, userId).intOrZero() + 1

    suspend fun senderMid(channelId: Int, userId: Int) = getSenderMID(channelId, userId)

    suspend fun lastKnownReadStatusMessageId(): Int =
        messageDao.getLastIdByStatus(2).intOrZero()

    suspend fun lastSavedId(): Int =
        messageDao.getLastId().intOrZero()

    // Rewrites the stored image message JSON with the new photo and thumbnail.
    suspend fun updateImageMessageByKey(key: Int, url: String?, thumb: String?){
        // A missing row, or text that does not parse as ImageMessage, returns early and leaves the
        // store unchanged.
        val entity = messageDao.getByKey(key) ?: return
        val message =
            entity.text.asObjectOrNull<ImageMessage>() ?: return
        message.photo = url
        message.thumb = thumb
        val json = Gson().toJson(message)
        messageDao.updateText(key, json)
    }
}
