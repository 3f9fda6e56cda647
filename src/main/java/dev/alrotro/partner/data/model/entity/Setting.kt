/*
 * Stores one key with an optional value per row of the settings table.
 */
package dev.alrotro.partner.data.model.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "settings")
data class Setting(
    @PrimaryKey
    var key: String,
    var value: String?
)
