package app.share

import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem as a_2

class RtlDrawerItem(val isRtl: Boolean) : a_2<RtlDrawerItem>() {

    override val layoutRes: Int get() {
        return if (isRtl) {
            R.layout.material_drawer_item_primary_rtl
        } else {
            R.layout.material_drawer_item_primary_ltr
        }
    }
}
