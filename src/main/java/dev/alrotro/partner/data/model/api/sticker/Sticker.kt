/*
 * One sticker as mapped by Gson, each field bound to its SerializedName key.
 */
package dev.alrotro.partner.data.model.api.sticker

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming the fields Gson fills by reflection.
 */
@Keep
data class Sticker(
        @SerializedName("id") var id: Int = 0,
        @SerializedName("parent") var parent: Int = 0,
        @SerializedName("type") var type: Int = 1,
        @SerializedName("name") var name: String = "",
        @SerializedName("url") var url: String = "",
        @SerializedName("premium") var premium: Boolean = false
)
