/*
 * Gson-mapped ad entry with nullable picture and link strings.
 */
package dev.alrotro.partner.data.model.api.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Ads(
    @SerializedName("pic")
    val pic: String?,
    @SerializedName("link")
    val link: String?
)
