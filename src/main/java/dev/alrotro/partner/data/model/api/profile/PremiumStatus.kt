/*
 * Gson model of premium state: a status flag and a Long expire value, Serializable for Java
 * serialization.
 */
package dev.alrotro.partner.data.model.api.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class PremiumStatus(
    @SerializedName("status")
    var status: Boolean,

    @SerializedName("expire")
    var expire: Long
) : Serializable
