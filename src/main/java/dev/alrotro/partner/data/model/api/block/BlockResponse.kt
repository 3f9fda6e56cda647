/*
 * Gson-mapped reply: an ok flag plus nullable error text and error_code.
 */
package dev.alrotro.partner.data.model.api.block

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, so instances can be Java-serialized.
 */
@Keep
data class BlockResponse(
    @SerializedName("ok")
    var ok: Boolean,
    @SerializedName("error")
    var error: String?,
    @SerializedName("error_code")
    var errorCode: Int?
) : Serializable
