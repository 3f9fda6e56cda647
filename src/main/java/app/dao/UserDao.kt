package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import app.db.user.UserKey
import dev.alrotro.partner.data.model.entity.User

@Dao
interface UserDao {
    /**
     * REPLACE overwrites any existing user with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(user: Array<User>)

    @Query("DELETE FROM users")
    suspend fun deleteAll()

    /**
     * Null when no user has this id.
     */
    @Query("SELECT * FROM users WHERE id = :id")
    suspend fun getById(id: Int): User?

    /**
     * The user whose id is stored in settings under idKey; emits again when either table changes.
     */
    @Query("SELECT * FROM users WHERE id = (SELECT CAST(value AS INTEGER) FROM settings WHERE `key` = :idKey)")
    fun getUserBySetting(idKey: String): LiveData<User?>

    /**
     * The logged-in user: the id saved at login (uik_user_id) is mirrored into the settings table.
     */
    fun getUser() = getUserBySetting(UserKey.USER_ID.key)

    suspend fun findById(id: Int) = getById(id)

    suspend fun insert(user: User) = insert(arrayOf(user))

    suspend fun deleteAllUserList() = deleteAll()
}
