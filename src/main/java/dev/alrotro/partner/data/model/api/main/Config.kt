/*
 * Gson-mapped app settings; every parameter has a default, so Kotlin emits a no-argument
 * constructor and Gson keeps these defaults when a key is missing.
 */
package dev.alrotro.partner.data.model.api.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Config(
    @SerializedName("read_delay")
    val workManagerRepeatInterval: Int? = 30,
    @SerializedName("admin_id")
    val adminId: Int? = 10,
    @SerializedName("auto_photo_load")
    val autoPhotoLoad: Boolean? = true,
    @SerializedName("exit_rate_count")
    val exitRateCount: Int? = 3,
    @SerializedName("def_tab")
    val defaultTab: String = "search",
    @SerializedName("def_auth")
    val defaultAuth: Int = 0
)
