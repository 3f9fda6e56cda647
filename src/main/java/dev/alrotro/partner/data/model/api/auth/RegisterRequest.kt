/*
 * Carries the fields of a registration request for Gson; equals and hashCode are redefined so the
 * location array is compared by its elements, not by identity.
 */
package dev.alrotro.partner.data.model.api.auth

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import app.analytics.orZero

@Keep data class RegisterRequest(
    @SerializedName("sex") var sex: Int? = null,
    @SerializedName("device_id") var deviceId: String? = null,
    @SerializedName("pass") var deviceSecondId: String = "",
    @SerializedName("location") var location: Array<Double>? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("email_token") var emailToken: String? = null,
) {
    /**
     * Override hashCode for array elements
     */
    override fun hashCode(): Int {
        var result = sex.orZero()
        // Kotlin's hashCode on a null String? gives 0, so a missing deviceId still hashes.
        result = 31 * result + deviceId.hashCode()
        // The name, pass and emailToken fields take no part in the hash.
        result = 31 * result + location.contentHashCode()
        return result
    }

    /**
     * Override equals to compare array elements by content
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This check turns away null and any other class before the cast below.
        if (javaClass != other?.javaClass) return false

        other as RegisterRequest

        // Only sex, deviceId and location are compared, the same fields hashCode uses, so equal
        // requests always hash alike.
        if (sex != other.sex) return false
        if (deviceId != other.deviceId) return false
        // contentEquals treats two null locations as equal.
        if (!location.contentEquals(other.location)) return false

        return true
    }
}
