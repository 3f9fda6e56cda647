/*
 * Room access for the settings table by string key: array upsert, delete of one key, and one key's
 * row observed as LiveData.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import dev.alrotro.partner.data.model.entity.Setting

@Dao
interface SettingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(settings: Array<Setting>)

    @Query("DELETE FROM settings where `key` = :key")
    suspend fun deleteByKey(key: String)

    /**
     * Emits null while no row has this key.
     */
    @Query("SELECT * FROM settings WHERE `key` = :key")
    fun getByKey(key: String): LiveData<Setting?>

    fun observe(key: String) = getByKey(key)

    suspend fun delete(key: String) = deleteByKey(key)
}
