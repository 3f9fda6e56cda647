/*
 * Filter body for a user search, which Gson maps to short JSON keys; offset starts at zero and
 * every other filter defaults to null.
 */
package dev.alrotro.partner.data.model.api.search

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchRequest(
    @SerializedName("i")
    var offset: Int = 0,
    @SerializedName("us")
    var userSex: Int? = null,
    @SerializedName("sex")
    var sex: Int? = null,
    @SerializedName("city")
    var city: Int? = null, // شهر
    @SerializedName("state")
    var state: Int? = null, // استان
    @SerializedName("sort")
    var sort: String? = null,
    @SerializedName("age")
    var age: AgeRange? = null,
    @SerializedName("pic")
    var pic: Boolean? = null, // دریافت فقط افرادی که عکس دارند
)
