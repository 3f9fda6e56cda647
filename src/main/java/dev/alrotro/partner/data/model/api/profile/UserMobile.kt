/*
 * Gson model of a phone number and its verified flag, both nullable, Serializable for Java
 * serialization.
 */
package dev.alrotro.partner.data.model.api.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class UserMobile(

    @SerializedName("num")
    var number: String?,
    @SerializedName("verified")
    var verified: Boolean?

) : Serializable
