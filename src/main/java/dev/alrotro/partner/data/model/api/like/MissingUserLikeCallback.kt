/*
 * Callback contract that receives a list of LikesCompact entries through missingUsers.
 */
package dev.alrotro.partner.data.model.api.like

import androidx.annotation.Keep

@Keep
interface MissingUserLikeCallback {
    fun missingUsers(usersIds: List<LikesCompact>)
}
