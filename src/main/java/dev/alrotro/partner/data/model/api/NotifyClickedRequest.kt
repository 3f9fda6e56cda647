/*
 * Gson request body pairing a numeric id with a source string.
 */
package dev.alrotro.partner.data.model.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotifyClickedRequest(
    @SerializedName("id") var id: Int,
    @SerializedName("src") var src: String
)
