/*
 * Forwards a tap to the listener, together with the tag captured at bind. A null listener ignores
 * the tap.
 */
package ui.tag

import android.view.View
import dev.alrotro.partner.data.model.app.Tag

class TagItemClickListener(private val listener: TagClickListener?, private val tag: Tag) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        listener?.onTagClick(tag)
    }

}
