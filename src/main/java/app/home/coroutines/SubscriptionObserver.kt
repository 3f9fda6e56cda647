/*
 * Reacts to the home screen's user-and-feed resource: on success it refreshes the drawer's user
 * and shows the activity's dialog if a stored block flag is set, and a 401 error shows the same
 * dialog.
 */
package app.home.coroutines

import androidx.lifecycle.Observer
import app.service.UserAndFeed
import app.prefs.cache.PreferenceKey
import app.data.model.common.Resource
import dev.alrotro.partner.ui.activity.home.HomeActivity

/**
 * Resource<*> lets this observer accept any payload, but SUCCESS casts data to UserAndFeed, so any
 * other non-null payload throws.
 */
class SubscriptionObserver(private val activity: HomeActivity) : Observer<Resource<*>> {
    override fun onChanged(resource: Resource<*>) {
        // Statuses other than SUCCESS and ERROR are ignored.
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                // Binds the user when data is present and null otherwise. The block dialog then
                // appears if its flag is set.
                activity.drawerController().bindUser((resource.data as UserAndFeed?)?.user)
                if (activity.appStorage.getBoolean(PreferenceKey.SHOW_BLOCK_DIALOG, false)) {
                    // The dialog gets a null message here, unlike the 401 case, which passes the
                    // server's text.
                    activity.dialogHolder.value.show(activity, null, activity)
                }
            }
            Resource.Status.ERROR -> {
                // Only errors with code 401 show the dialog, passing along the error message.
                if (resource.code == 401) {
                    activity.dialogHolder.value.show(activity, resource.message, activity)
                }
            }
            else -> {}
        }
    }
}
