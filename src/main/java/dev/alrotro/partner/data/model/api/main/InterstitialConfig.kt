/*
 * All parameters defaulted, so Gson keeps rate at 30 when absent.
 */
package dev.alrotro.partner.data.model.api.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InterstitialConfig(
    @SerializedName("rate")
    var rate: Int = 30
)
