/*
 * Gson-mapped link with an action, text and a land flag read into shouldLandscape.
 */
package app.data.model.link

import com.google.gson.annotations.SerializedName

data class Link(@SerializedName("action") val action: String?,
                @SerializedName("text") val text: String?,
                @SerializedName("land") val shouldLandscape: Boolean)
