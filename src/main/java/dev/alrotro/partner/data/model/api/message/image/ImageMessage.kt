/*
 * Gson model for an image message holding a local path, a photo and a thumb, all optional.
 */
package dev.alrotro.partner.data.model.api.message.image

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so an empty instance can be built.
 */
@Keep
data class ImageMessage(
    @SerializedName("localPath")
    var localPath: String? = null,

    @SerializedName("photo")
    var photo: String? = null,

    @SerializedName("thumb")
    var thumb: String? = null
)
