package app.share

import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import e.l.b.e.a_2

class RtlDrawerItem(val isRtl: Boolean) : a_2<RtlDrawerItem>() {

    override fun d(): Int {
        return if (isRtl) {
            R.layout.material_drawer_item_primary_rtl
        } else {
            R.layout.material_drawer_item_primary_ltr
        }
    }
}
