/*
 * Gson model of a prepared message; id and text are non-nullable, while both colour strings may be
 * null.
 */
package dev.alrotro.partner.data.model.api.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReadyToUseMessage(
    @SerializedName("id")
    var id: Int,
    @SerializedName("text")
    var text: String,
    @SerializedName("bg_color")
    var bgColor: String?,
    @SerializedName("text_color")
    var textColor: String?,
)
