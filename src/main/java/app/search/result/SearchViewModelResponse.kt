/*
 * Bundles a search result for the screen: the found users plus an optional popup and flashbar.
 */
package app.search.result

import dev.alrotro.partner.data.model.api.FlashbarRequest
import dev.alrotro.partner.data.model.api.profile.PopUp
import dev.alrotro.partner.data.model.entity.User

data class SearchViewModelResponse(
    var users: ArrayList<User> = ArrayList(),
    var popup: PopUp? = null,
    var flashbar: FlashbarRequest? = null
)
