package app.prefs.cache

import com.google.gson.reflect.TypeToken
import dev.alrotro.partner.data.model.api.sticker.StickerSet

/**
 * Type token for sticker set list
 */
class StickerSetListType : TypeToken<ArrayList<StickerSet>>()
