/*
 * Mutable tag that starts unselected and checkable unless told otherwise.
 */
package dev.alrotro.partner.data.model.app

import androidx.annotation.Keep

@Keep
data class Tag(var tagId: Int, var title: String?, var selected: Boolean = false, var checkable: Boolean = true)
