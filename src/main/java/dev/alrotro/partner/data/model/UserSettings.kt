/*
 * Holds the user's message settings, serialized by Gson under the short key msg and defaulting to
 * a new MessageSettings.
 */
package dev.alrotro.partner.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import dev.alrotro.partner.data.model.api.settings.MessageSettings

@Keep
data class UserSettings(
    @SerializedName("msg")
    var msg: MessageSettings = MessageSettings(),
)
