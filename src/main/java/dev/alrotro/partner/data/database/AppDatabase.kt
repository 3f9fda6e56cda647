/*
 * Declares the Room database, which holds six entity tables and gives one DAO accessor for each
 * data area. The Converters class maps field types that Room cannot store directly. buildDatabase
 * opens or creates the file partner.db, and callers then take DAOs from the returned instance.
 */
package dev.alrotro.partner.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.dao.ChatDao
import app.dao.LikeDao
import app.dao.MessageDao
import app.dao.NotifyDao
import app.dao.SettingDao
import app.dao.UserDao
import dev.alrotro.partner.data.model.entity.Chat
import dev.alrotro.partner.data.model.entity.Converters
import dev.alrotro.partner.data.model.entity.Like
import dev.alrotro.partner.data.model.entity.MessageEntity
import dev.alrotro.partner.data.model.entity.Notify
import dev.alrotro.partner.data.model.entity.Setting
import dev.alrotro.partner.data.model.entity.User

/**
 * Because of the destructive fallback, raising this version without adding migrations wipes stored
 * data the next time the database opens.
 */
@Database(entities = [Setting::class, Chat::class, MessageEntity::class, Notify::class, User::class, Like::class],
    version = 43, exportSchema = true)
/**
 * Applied at database level, so every entity and DAO here can use these converters.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun likeDao(): LikeDao
    abstract fun messageDao(): MessageDao
    abstract fun chatDao(): ChatDao
    abstract fun notifyDao(): NotifyDao
    abstract fun settingDao(): SettingDao

    companion object {
        /**
         * No migrations exist for version 43: any other stored version is dropped and recreated.
         */
        fun buildDatabase(context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "partner.db")
                .fallbackToDestructiveMigration()
                .build()
    }
}
