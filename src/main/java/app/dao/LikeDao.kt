/*
 * Room access for the likes table: live counts of likes in each direction, a lookup of one row,
 * array upsert and clear-all.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import dev.alrotro.partner.data.model.entity.Like

@Dao
interface LikeDao {

    @Query("SELECT count(*) FROM likes WHERE i_liked = 1")
    fun countILiked(): LiveData<Int>

    @Query("SELECT count(*) FROM likes WHERE they_liked = 1")
    fun countTheyLiked(): LiveData<Int>


    /**
     * Returns null when no row has this id; LikeRepository turns that into false.
     */
    @Query("SELECT i_liked FROM likes WHERE id = :id")
    suspend fun isLiked(id: Int): Boolean?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(likes: Array<Like>)

    @Query("DELETE FROM likes")
    suspend fun deleteAll()

    @Query("SELECT * FROM likes WHERE id = :id")
    suspend fun getById(id: Int): Like?

    suspend fun deleteAllLikeList() = deleteAll()
}
