/*
 * Supplies a badgeable drawer row whose layout is fixed when it is built: the isRtl flag picks
 * either a right-to-left or a left-to-right resource.
 */
package app.share

import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem

class RtlDrawerItem(val isRtl: Boolean) : AbstractBadgeableDrawerItem<RtlDrawerItem>() {

    /**
     * The layout is read whenever the drawer asks for it, but isRtl is a val, so one item always
     * returns the same resource.
     */
    override val layoutRes: Int get() {
        return if (isRtl) {
            R.layout.material_drawer_item_primary_rtl
        } else {
            R.layout.material_drawer_item_primary_ltr
        }
    }
}
