/*
 * Gson-mapped body with a report number and text, either of which may be null.
 */
package dev.alrotro.partner.data.model.api.contact

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContactRequest(
    @SerializedName("report")
    var report: Int?,
    @SerializedName("text")
    var text: String?
)
