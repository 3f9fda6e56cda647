/*
 * Holds nullable message filter flags for premium status, gender and age bands, which Gson maps to
 * JSON keys; a null flag means no value was set.
 */
package dev.alrotro.partner.data.model.api.settings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MessageSettings(
    @SerializedName("premium")
    var premium: Boolean? = null,
    @SerializedName("male")
    var male: Boolean? = null,
    @SerializedName("female")
    var female: Boolean? = null,
    @SerializedName("-15")
    var range0To15: Boolean? = null,
    @SerializedName("15-19")
    var range15To19: Boolean? = null,
    @SerializedName("20-24")
    var range20To24: Boolean? = null,
    @SerializedName("25-29")
    var range25To29: Boolean? = null,
    @SerializedName("30-34")
    var range30To34: Boolean? = null,
    @SerializedName("35-39")
    var range35To39: Boolean? = null,
    @SerializedName("40-44")
    var range40To44: Boolean? = null,
    @SerializedName("45-")
    var range45To120: Boolean? = null
) : Serializable
