/*
 * Forwards each user value to the drawer. Unlike SubscriptionObserver, it shows no dialog.
 */
package app.home.coroutines

import androidx.lifecycle.Observer
import dev.alrotro.partner.data.model.entity.User
import dev.alrotro.partner.ui.activity.home.HomeActivity

/** Binds the stored user (null for a guest) into the drawer's header and items. */
class UserObserver(private val activity: HomeActivity) : Observer<User?> {
    override fun onChanged(user: User?) {
        activity.drawerController().bindUser(user)
    }
}
