/*
 * Holds a user id with liked and likes_me flags, both false by default in Kotlin constructors.
 */
package dev.alrotro.partner.data.model.api.like

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LikesCompact(
    @SerializedName("id") var userId: Int,
    @SerializedName("liked") var liked: Boolean = false,
    @SerializedName("likes_me") var likesMe: Boolean = false,
)
