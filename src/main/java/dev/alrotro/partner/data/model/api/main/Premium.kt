/*
 * Premium offer parsed by Gson; every field is nullable, so an absent JSON key stays null.
 */
package dev.alrotro.partner.data.model.api.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep preserves this class under code shrinking, since Gson reaches its fields only by
 * reflection.
 */
@Keep
data class Premium(
    @SerializedName("sku")
    var sku: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("price")
    var price: String?,
    @SerializedName("url")
    var url: String?,
    @SerializedName("color")
    var color: String?,
)
