/*
 * Gson model of the pay verification reply, with an ok flag and optional error text.
 */
package dev.alrotro.partner.data.model.api.pay

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unlike ReadMessageResponse, errorCode here is a non-nullable Int.
 */
@Keep
data class PayVerifyResponse(
    @SerializedName("ok")
    var ok: Boolean,

    @SerializedName("error")
    var error: String?,

    @SerializedName("error_code")
    var errorCode: Int,
) : Serializable
