/*
 * Room converters storing an Int ArrayList as a Gson JSON string and back.
 */
package dev.alrotro.partner.data.model.entity

import androidx.annotation.Keep
import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Keep
class Converters {

    @TypeConverter
    fun fromArrayList(list: ArrayList<Int>): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun fromString(value: String): ArrayList<Int> {
        // TypeToken keeps the Int element type, which erasure would otherwise lose.
        val listType = object : TypeToken<ArrayList<Int>>() {}.type
        return Gson().fromJson(value, listType)
    }

}
