/*
 * Holds a user record that Gson fills from JSON, each property taken from the key in its
 * SerializedName.
 */
package dev.alrotro.partner.data.model.api.update

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep protects it from shrinking.
 */
@Keep
data class User(
        @SerializedName("id") var id: Int,
        @SerializedName("fname") var fname: String?,
        @SerializedName("photo") var photo: String?,
        @SerializedName("thumb") var thumb: String?,
        @SerializedName("pic") var pic: String?,
        @SerializedName("type") var type: Int,
        @SerializedName("verified") var verified: Boolean,
)
