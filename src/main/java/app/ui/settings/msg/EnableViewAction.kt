/*
 * Invoking it tags the view ENABLE and sets its background to the color_primary colour.
 */
package app.ui.settings.msg

import android.view.View
import androidx.core.content.ContextCompat
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

/**
 * With a null view, invoke changes nothing.
 */
class EnableViewAction(private val view: View?) : () -> Unit{
    override fun invoke() {
        view?.tag = TagState.ENABLE
        view?.apply { setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary)) }
    }
}
