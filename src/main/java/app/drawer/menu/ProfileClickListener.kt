/*
 * Forwards profile header clicks to the controller's callback, if one is set.
 */
package app.drawer.menu

import android.view.View

class ProfileClickListener(private val drawerController: DrawerController) : View.OnClickListener {
    override fun onClick(v: View?) {
        drawerController.callback?.onProfileClick()
    }
}
