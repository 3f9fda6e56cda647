/*
 * Gson-mapped pair of a nullable yes flag and nullable message text.
 */
package dev.alrotro.partner.data.model.api.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Construction(
    @SerializedName("yes")
    var yes: Boolean?,
    @SerializedName("message")
    var message: String?
)
