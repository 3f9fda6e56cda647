package app.database.repository

import app.dao.NotifyDao

class NotifyRepository(private val notifyDao: NotifyDao) {

    /**
     * Returns 0 when getLatest finds no row.
     */
    suspend fun lastNotifyId(): Int =
        notifyDao.getLatest()?.id ?: 0
}
