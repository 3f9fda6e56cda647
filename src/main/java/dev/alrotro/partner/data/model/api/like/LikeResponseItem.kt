/*
 * Pairs a User with a Long date from JSON; since this is Serializable, User must be serializable
 * too.
 */
package dev.alrotro.partner.data.model.api.like

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import dev.alrotro.partner.data.model.entity.User
import java.io.Serializable

@Keep
data class LikeResponseItem(
    @SerializedName("user") var user: User,
    @SerializedName("date") var date: Long,
) : Serializable
