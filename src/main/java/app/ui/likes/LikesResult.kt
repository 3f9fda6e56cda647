package app.ui.likes

import dev.alrotro.partner.data.model.entity.User

/**
 * Wraps the user list that LikesViewModel emits on a successful fetch.
 */
class LikesResult {
    var users = ArrayList<User>()
}
