/*
 * Room row of the countries table with short and long names and a numeric country code.
 */
package dev.alrotro.partner.data.model.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

@Keep
@Entity(tableName = "countries")
data class Country(

    @SerializedName("id")
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Int,

    @ColumnInfo(name = "shortName")
    var shortName : String,

    @ColumnInfo(name = "longName")
    var longName: String,

    @ColumnInfo(name = "countryCode")
    var countryCode: Int

){
    override fun toString(): String {
        // "(+code)" is left-aligned and padded to seven characters so names line up; code 34 and
        // name Spain give "(+34)   Spain", two pad spaces plus the separator.
        return "%-7s %s".format("(+$countryCode)", longName)
    }
}
