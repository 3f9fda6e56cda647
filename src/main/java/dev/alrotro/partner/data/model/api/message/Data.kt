/*
 * Gson payload of a sent message: an integer type plus optional text.
 */
package dev.alrotro.partner.data.model.api.message

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Data(
    @SerializedName("type")
    var type: Int,
    @SerializedName("text")
    var text: String?,
)
