/*
 * Gson maps JSON keys onto version fields: a code, a force_update flag, force and alert version
 * numbers, a download string and an optional desc.
 */
package dev.alrotro.partner.data.model.api.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LastVersion(
    @SerializedName("code")
    var code: Int,

    @SerializedName("force_update")
    var forceUpdate: Boolean,

    @SerializedName("force")
    var forceVersion: Int,

    @SerializedName("alert")
    var alertVersion: Int,

    @SerializedName("download")
    var download: String,

    @SerializedName("desc")
    var description: String?,
)
