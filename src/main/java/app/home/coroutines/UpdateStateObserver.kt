/*
 * Applies each update check result on the home screen: the state is stored on the activity, the
 * drawer's update entry gets its badge set or cleared, and the update flow starts when an update
 * is available.
 */
package app.home.coroutines

import androidx.lifecycle.Observer
import app.drawer.menu.DrawerMenuItem
import app.share.RtlDrawerItem
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.util.updateItem
import dev.alrotro.partner.ui.activity.home.HomeActivity

class UpdateStateObserver(private val activity: HomeActivity) : Observer<UpdateState> {
    override fun onChanged(updateState: UpdateState) {
        // The latest state is stored on the activity before the drawer is updated.
        activity.updateState = updateState
        // The controller is fetched once and reused for both the item loop and updateItem.
        val drawerController = activity.drawerController()
        val isUpdateAvailable = updateState.isUpdateAvailable
        // The badge goes only on a matching RtlDrawerItem. It shows "!" when an update exists and
        // is cleared otherwise.
        for (item in drawerController.slider.itemAdapter.adapterItems) {
            // drawer item that carries the update badge
            if (item.identifier == DrawerMenuItem.UPDATE_APP.id) {
                // The loop does not stop at the first match, so every item with id 8890 is
                // updated.
                val drawerItem = item as? RtlDrawerItem
                if (drawerItem != null) {
                    if (isUpdateAvailable) {
                        drawerItem.badge = StringHolder("!")
                    } else {
                        drawerItem.badge = StringHolder(null)
                    }
                    // updateItem makes the slider redraw this row. Changing the badge property
                    // alone does not refresh what is on screen.
                    drawerController.slider.updateItem(drawerItem)
                }
            }
        }
        // Every emission with an update available starts the update flow, passing whether it is
        // forced.
        if (updateState.isUpdateAvailable)
            activity.startUpdate(updateState.isForceUpdate)
    }
}
