/*
 * Wraps MessageSettings under the JSON key "msg", defaulting to an empty instance.
 */
package dev.alrotro.partner.data.model.api.settings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class UserSettings(
    @SerializedName("msg")
    var msg: MessageSettings = MessageSettings()
) : Serializable
