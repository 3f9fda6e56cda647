/*
 * Keeps like state on top of LikeDao, treating a missing row as not liked and merging partial
 * updates into the stored row.
 */
package app.database.repository

import app.dao.LikeDao

import dev.alrotro.partner.data.model.entity.Like

class LikeRepository(private val likeDao: LikeDao) {
    val dao get() = likeDao

    suspend fun isILikedUser(id: Int): Boolean {
        return likeDao.isLiked(id) ?: false
    }

    suspend fun isLikedUser(id: Int) = isILikedUser(id)

    suspend fun like(id: Int) {
        updateLike(id, true)
    }

    suspend fun unlike(id: Int) {
        updateLike(id, false)
    }


    /**
     * Reads, then writes back: fields passed as null keep their stored values. With no stored row,
     * null flags become false and date becomes the current time. For example, like(5) with no row
     * inserts Like(5, true, false, now).
     */
    suspend fun updateLike(
        id: Int,
        iLiked: Boolean? = null,
        theyLiked: Boolean? = null,
        date: Long? = null
    ) {
        val like = likeDao.getById(id)
        if (like != null) {
            if (iLiked != null) {
                like.iLiked = iLiked
            }

            if (theyLiked != null) {
                like.theyLiked = theyLiked
            }

            if (date != null) {
                like.date = date
            }

            likeDao.insert(arrayOf(like))
        } else {
            likeDao.insert(
                arrayOf(
                    Like(
                        id,
                        iLiked ?: false,
                        theyLiked ?: false,
                        date ?: System.currentTimeMillis()
                    )
                )
            )
        }
    }
}
