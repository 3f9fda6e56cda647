/*
 * Mutable setting row; icon resource and untyped extra default to null.
 */
package dev.alrotro.partner.data.model.app

import androidx.annotation.Keep

@Keep
data class SettingItem(
    var id: Int,
    var title: String?,
    var iconRes: Int? = null,
    var extra: Any? = null
)
