/*
 * Gson model of client details sent as the data field of a login request, where
 * LoginRequest.fixLocation may null out its location.
 */
package dev.alrotro.partner.data.model.api.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The location property is serialized under the JSON key "var", not its own name, and ref defaults
 * to "main" when the constructor omits it.
 */
@Keep
data class LoginExtraData(
    @SerializedName("dev")
    var dev: String?,
    @SerializedName("phone")
    var phone: String?,
    @SerializedName("sdk")
    var sdk: String?,
    @SerializedName("ver")
    var ver: String?,
    @SerializedName("hash")
    var hash: String?,
    @SerializedName("ref")
    var ref: String? = "main",
    @SerializedName("just_opened")
    var justOpened: Boolean?,
    @SerializedName("lang")
    var language: String,
    @SerializedName("var")
    var location: Array<Double>?,
    @SerializedName("pkn")
    var packageName: String?,
)
