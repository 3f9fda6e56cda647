/*
 * Holds a Gson-parsed reply: an ok flag, with error text and code left nullable.
 */
package dev.alrotro.partner.data.model.api.like

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GiftResponse(
    @SerializedName("ok") var ok: Boolean,
    @SerializedName("error") var error: String?,
    @SerializedName("error_code") var errorCode: Int?,
)
