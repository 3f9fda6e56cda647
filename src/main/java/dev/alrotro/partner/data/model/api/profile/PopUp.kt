/*
 * Gson model of a pop-up's title, description, button text, position values and colors, with
 * colors held as hex strings such as "#ffffff" or the eight-digit "#00000000".
 */
package dev.alrotro.partner.data.model.api.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kotlin defaults apply only when built in code; with no no-argument constructor, Gson leaves
 * fields absent from JSON null or false.
 */
@Keep
data class PopUp(
    @SerializedName("title_h")
    val titleTopMargin: Int? = 1,

    @SerializedName("text_bg")
    val textBackground: String? = "#00000000",

    @SerializedName("title")
    val title: String? = "",

    @SerializedName("desc")
    val desc: String? = "",

    @SerializedName("action")
    val action: String? = null,

    @SerializedName("label")
    val label: String? = "",

    @SerializedName("action_h")
    val btnPosition: Int? = 1,

    @SerializedName("action_text")
    val btnName: String? = "",

    @SerializedName("title_color")
    val titleColor: String? = "#ffffff",

    @SerializedName("desc_color")
    val descColor: String? = "#6c83f5",

    @SerializedName("action_color")
    val btnColor: String? = "#fd4e9b",

    @SerializedName("action_text_color")
    val btnTextColor: String? = "#000000",

    @SerializedName("bg")
    val bg: String? = "#ffffff",

    @SerializedName("und")
    val unDismissAble: Boolean = false
)
