/*
 * Wraps the JSON stickers array as a list of StickerSet, empty by default.
 */
package dev.alrotro.partner.data.model.api.sticker

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StickerSetListResponse(@SerializedName("stickers") val stickers: MutableList<StickerSet> = ArrayList())
