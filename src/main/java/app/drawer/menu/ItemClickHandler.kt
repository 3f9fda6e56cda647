package app.drawer.menu

import android.view.View

/**
 * Maneja las acciones de click de cada ítem del Drawer.
 */
class ItemClickHandler(private val drawerController: DrawerController) {
    fun onItemClicked(v: View?, drawerItem: e.l.b.e.i.a_2<*>, position: Int): Boolean {
        // An identifier with no MenuItem2 entry reaches no callback, but the drawer still closes.
        val selectedItem = MenuItem2.values().firstOrNull { it.id == drawerItem.identifier }

        selectedItem?.let {
            drawerController.callback?.onItemSelected(it)
        }

        drawerController.closeSlider()
        // Returns false for every click.
        return false
    }
}
