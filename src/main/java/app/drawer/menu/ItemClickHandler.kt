package app.drawer.menu

import android.view.View
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem

/**
 * Maneja las acciones de click de cada ítem del Drawer.
 */
class ItemClickHandler(private val drawerController: DrawerController) : (View?, IDrawerItem<*>, Int) -> Boolean {
    override fun invoke(v: View?, drawerItem: IDrawerItem<*>, position: Int): Boolean {
        // An identifier with no DrawerMenuItem entry reaches no callback, but the drawer still closes.
        val selectedItem = DrawerMenuItem.values().firstOrNull { it.id == drawerItem.identifier }

        selectedItem?.let {
            drawerController.callback?.onItemSelected(it)
        }

        drawerController.closeSlider()
        // Returns false for every click.
        return false
    }
}
