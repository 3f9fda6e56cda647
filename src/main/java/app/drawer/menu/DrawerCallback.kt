/*
 * Receives drawer entry selections and profile header clicks from the drawer handlers.
 */
package app.drawer.menu

interface DrawerCallback {
    fun onItemSelected(item: DrawerMenuItem)
    fun onProfileClick()
}
