/*
 * Invoking it tags the view DISABLE and sets its background to the textSecondary colour.
 */
package app.ui.settings.msg

import android.view.View
import androidx.core.content.ContextCompat
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

/**
 * A null view makes invoke do nothing.
 */
class DisableViewAction(private val view: View?) : () -> Unit {
    override fun invoke() {
        view?.tag = TagState.DISABLE
        view?.apply { setBackgroundColor(ContextCompat.getColor(context, R.color.textSecondary)) }
    }
}
