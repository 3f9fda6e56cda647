/*
 * Gson-mapped settings for one ad network: native ad type, optional interstitial settings, and
 * active-state strings.
 */
package dev.alrotro.partner.data.model.api.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdConfig(
    @SerializedName("native")
    var native: NativeAdsType,
    @SerializedName("int")
    var interstitial: InterstitialConfig? = null,
    @SerializedName("active")
    val activeStates: ArrayList<String> = arrayListOf()
)
