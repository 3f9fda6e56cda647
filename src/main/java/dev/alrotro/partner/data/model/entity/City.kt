/*
 * Room row of the cities table, read from JSON with the id under key _id.
 */
package dev.alrotro.partner.data.model.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

@Keep
@Entity(tableName = "cities")
data class City(
    @SerializedName("_id")
    @PrimaryKey
    @ColumnInfo(name = "_id")
    var id: Int,

    @ColumnInfo(name = "state")
    var state: String?,

    @ColumnInfo(name = "name")
    var name: String
) {
    /**
     * Text form is the bare name; state and id are left out.
     */
    override fun toString(): String {
        return name
    }
}
