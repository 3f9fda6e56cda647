/*
 * Gson maps one JSON response onto these properties: base URLs, ads, construction, premium,
 * ready-to-use messages, interests, banners, config, an ioa flag and a nested LastVersion. Most
 * sections are nullable. JSON object keys for interests are parsed into Int map keys.
 */
package dev.alrotro.partner.data.model.api.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Several parameters have no default, so Kotlin generates no no-argument constructor here. The
 * empty-list, empty-map, null and false defaults apply only when this constructor is called with
 * those arguments left out.
 */
@Keep
data class MainUpdateResponse(
    @SerializedName("url_base")
    var apiUrl: String?,

    @SerializedName("dl_base")
    var dlUrl: String?,

    @SerializedName("surl")
    var socketUrl: String?,

    @SerializedName("share")
    var share: String?,

    @SerializedName("stickers")
    var stickers: String?,

    @SerializedName("pay_item")
    var payItemUrl: String?,

    @SerializedName("locm")
    var maxLocAttempt: Int?,

    @SerializedName("premium_bg")
    var premiumBackground: String?,

    @SerializedName("ads")
    var ads: ArrayList<Ads>?,

    @SerializedName("construction")
    var construction: Construction?,

    @SerializedName("last_version")
    var lastVersion: LastVersion?,

    @SerializedName("premium")
    var premium: List<Premium> = arrayListOf(),

    @SerializedName("premium_desc")
    var premiumDesc: String? = null,

    @SerializedName("msgs")
    var readyToUseMessages: List<ReadyToUseMessage> = arrayListOf(),

    @SerializedName("interests")
    var interests: HashMap<Int, String> = hashMapOf(),

    @SerializedName("banners")
    var banners: Banner?,

    @SerializedName("config")
    var config: Config?,

    @SerializedName("ioa")
    var ioa: Boolean = false,
)
