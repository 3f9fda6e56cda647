/*
 * Gson model wrapping one sms string under the JSON key sms.
 */
package dev.alrotro.partner.data.model.api.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegInfo(
    @SerializedName("sms")
    var sms: String,
)
