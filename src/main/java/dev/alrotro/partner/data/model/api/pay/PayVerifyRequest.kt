/*
 * Request body carrying a device id, a sku, a token and an optional for value, serializable
 * through Java serialization.
 */
package dev.alrotro.partner.data.model.api.pay

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The property forUser maps to the JSON key for, and deviceId maps to device.
 */
@Keep
data class PayVerifyRequest(
    @SerializedName("device")
    val deviceId: String,

    @SerializedName("sku")
    val sku: String,

    @SerializedName("token")
    val token: String,

    @SerializedName("for")
    val forUser: Int?
) : Serializable
