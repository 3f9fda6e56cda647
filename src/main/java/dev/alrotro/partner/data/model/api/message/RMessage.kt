/*
 * Gson model of the message body nested in MessageResponse: nullable text and an integer type.
 */
package dev.alrotro.partner.data.model.api.message

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RMessage(
    @SerializedName("text")
    var text: String?,
    @SerializedName("type")
    var type: Int,
)
