/*
 * Holds a Gson-mapped location array and checks that its first two entries are in latitude and
 * longitude range.
 */
package dev.alrotro.partner.data.model.api.location

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LocationRequest(
    @SerializedName("location")
    var location: Array<Double?>
) {
    private fun isValidLatLang(lat: Double?, lang: Double?): Boolean {
        // A null entry fails; toInt truncates toward zero, so 45.9 is compared as 45.
        val latInt: Int = lat?.toInt() ?: return false
        if (latInt !in -90..90) return false

        val langInt: Int = lang?.toInt() ?: return false
        if (langInt !in -180..180) return false

        return true
    }

    /**
     * Needs at least two entries: index 0 is latitude, index 1 longitude.
     */
    fun isValid(): Boolean = isValidLatLang(location[0], location[1])
}
