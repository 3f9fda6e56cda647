/*
 * Gson-mapped reply holding an ok flag, nullable error text and nullable error_code; Serializable
 * for Java serialization.
 */
package dev.alrotro.partner.data.model.api.contact

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ContactResponse(
    @SerializedName("ok")
    var ok: Boolean,
    @SerializedName("error")
    var error: String?,
    @SerializedName("error_code")
    var errorCode: Int?,
) : Serializable
