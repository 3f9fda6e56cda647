/*
 * A sticker group read from JSON, holding its flags, thumbnail and its own Sticker entries.
 */
package dev.alrotro.partner.data.model.api.sticker

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only type and stickers have defaults, so the other fields must be passed when built in Kotlin.
 */
@Keep
data class StickerSet(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("premium") val premium: Boolean,
        @SerializedName("download") val download: Boolean,
        @SerializedName("url") val url: String,
        @SerializedName("thumb") val thumb: String,
        @SerializedName("type") val type: Int = 1,
        @SerializedName("stickers") val stickers: MutableList<Sticker> = ArrayList()
)
