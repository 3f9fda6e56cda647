package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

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
}
