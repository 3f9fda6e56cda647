/*
 * Holds a Gson-parsed reply with an ok flag plus optional error text and code.
 */
package dev.alrotro.partner.data.model.api.like

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DislikeResponse(
    @SerializedName("ok") var ok: Boolean,
    @SerializedName("error") var error: String?,
    @SerializedName("error_code") var errorCode: Int?,
)
