/*
 * Room access for the notifies table: paged lists of rows with dos = 0 newest id first, a live
 * total, the newest row and inserts. The unannotated methods forward to these queries.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import dev.alrotro.partner.data.model.entity.Notify

@Dao
interface NotifyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(notifies: Array<Notify>)

    @Query("DELETE FROM notifies")
    suspend fun deleteAll()

    @Query("SELECT * FROM notifies WHERE dos = 0 order by id desc")
    fun getActive(): DataSource.Factory<Int, Notify>

    /**
     * The limit caps the whole result before paging splits it.
     */
    @Query("SELECT * FROM notifies WHERE  dos = 0  order by id desc limit :limit")
    fun getActivePaged(limit: Int): DataSource.Factory<Int, Notify>

    /**
     * WHERE 1 matches every row, so countUnread counts all notifies, dos included.
     */
    @Query("SELECT count(*) FROM notifies WHERE 1")
    fun countAll(): LiveData<Int>

    @Query("SELECT * FROM notifies WHERE 1 order by id desc limit 1")
    suspend fun getLatest(): Notify?

    suspend fun insertNotifies(notify: Notify) = insert(arrayOf(notify))

    suspend fun deleteAllNotify() = deleteAll()

    fun getAll() = getActive()

    fun getLimited(limit: Int) = getActivePaged(limit)

    fun countUnread() = countAll()
}
