/*
 * Holds a phone number as a country id, country code and number, each defaulting to zero or empty.
 */
package dev.alrotro.partner.data.model.api.auth

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep data class Mobile(
    @SerializedName("countryId") var countryId: Int = 0,
    @SerializedName("countryCode") var countryCode: Int = 0,
    @SerializedName("mobile") var mobile: String = "",
) {
    /**
     * Returns the three values in the fixed order id, code, number.
     */
    fun getAsArray(): Array<Any> {
        return arrayOf(countryId, countryCode, mobile)
    }
}
