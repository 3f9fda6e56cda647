/*
 * Pairs one AdConfig per ad network, read from JSON keys admob and appod.
 */
package dev.alrotro.partner.data.model.api.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Banner(
    @SerializedName("admob")
    val admobConfig: AdConfig,
    @SerializedName("appod")
    val appodealConfig: AdConfig
)
