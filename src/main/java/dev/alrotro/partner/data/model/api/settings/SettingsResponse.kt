/*
 * Models a settings call's reply: a success flag, optional error text and a numeric code.
 */
package dev.alrotro.partner.data.model.api.settings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * errorCode is a non-null Int, so it reads 0 when the key is absent.
 */
@Keep
data class SettingsResponse(
    @SerializedName("ok")
    var ok: Boolean,
    @SerializedName("error")
    var error: String?,
    @SerializedName("error_code")
    var errorCode: Int
) : Serializable
