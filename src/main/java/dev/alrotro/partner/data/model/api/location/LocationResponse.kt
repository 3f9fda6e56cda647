/*
 * Gson-mapped result of a location call: an ok flag with nullable error text and code,
 * Java-serializable.
 */
package dev.alrotro.partner.data.model.api.location

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class LocationResponse(
    @SerializedName("ok")
    var ok: Boolean,
    @SerializedName("error")
    var error: String?,
    @SerializedName("error_code")
    var errorCode: Int?
) : Serializable
