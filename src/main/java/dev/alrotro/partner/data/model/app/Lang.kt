/*
 * Plain immutable pair of a name and slug, kept from shrinking.
 */
package dev.alrotro.partner.data.model.app

import androidx.annotation.Keep

@Keep
data class Lang(val name: String, val slug: String)
