/*
 * Serializable pair of nullable counts parsed from JSON keys iliked and imliked; a missing key
 * leaves null.
 */
package dev.alrotro.partner.data.model.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class LikesCount (
    @SerializedName("iliked")
    var iliked: Int? = null,

    @SerializedName("imliked")
    var imliked: Int? = null
) : Serializable
