/*
 * Holds a Gson-parsed reply with ok, nullable error and error code; implementing Serializable
 * allows Java serialization.
 */
package dev.alrotro.partner.data.model.api.like

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class LikeResponse(
    @SerializedName("ok") var ok: Boolean,
    @SerializedName("error") var error: String?,
    @SerializedName("error_code") var errorCode: Int?,
) : Serializable
