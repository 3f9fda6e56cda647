/*
 * Reads the newest notification id, or 0 when getLatest returns null.
 */
package app.database.repository

import app.dao.NotifyDao

class NotifyRepository(val notifyDao: NotifyDao) {
    val dao get() = notifyDao

    suspend fun lastNotifyId(): Int =
        notifyDao.getLatest()?.id ?: 0
}
