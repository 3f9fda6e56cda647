/*
 * Holds the photo, verification flag and sex kept beside each notification, and compares and
 * hashes all three fields.
 */
package dev.alrotro.partner.data.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotifyData(
    @SerializedName("photo") var photo: String?,
    @SerializedName("verified") var verified: Boolean = false,
    @SerializedName("sex") var sex: Int?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as NotifyData
        return photo == other.photo &&
            verified == other.verified &&
            sex == other.sex
    }

    /**
     * With photo null, verified false and sex null, the result is 31*0+1237 = 1237.
     */
    override fun hashCode(): Int {
        var result = photo?.hashCode() ?: 0
        result = 31 *  result + verified.hashCode()
        result = 31 *  result + (sex ?: 0)
        return result
    }
}
