/*
 * Appends the given AdView to add_container_ll in the callback's fragment; when getViewById finds
 * no such layout, nothing is added.
 */
package app.inbox.ui

import android.widget.LinearLayout
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import com.google.android.gms.ads.AdView

class AddViewAction(private val container: AdContainerCallback, private val view: AdView) :
    () -> Unit {
    override fun invoke() {
        container.fragment.getViewById<LinearLayout>(R.id.add_container_ll)
            ?.addView(view)
    }
}
