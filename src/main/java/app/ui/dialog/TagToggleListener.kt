/*
 * Click handler for one tag chip that flips it between unselected and selected. It stores the
 * state in the chip view's tag field, which TagSelectionAction reads later. Selected chips get the
 * active background and white text; unselected ones get the plain background and dark slate gray
 * text.
 */
package app.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.settings.msg.TagState
import com.google.android.flexbox.FlexboxLayout
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import java.util.ArrayList
import java.util.HashMap

class TagToggleListener(
    private val tagView: View,
    private val textView: TextView,
    private val context: Context,
    tagMap: HashMap<Int, String>,
    private val callback: TagsCallback?,
    container: FlexboxLayout,
    items: ArrayList<*>
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any non-null tag counts as selected here and is cleared on click, while
        // TagSelectionAction counts only TagState.ENABLE.
        if (tagView.tag == null) {
            tagView.setBackgroundResource(R.drawable.tag_bg_active)
            textView.setTextColor(ContextCompat.getColor(context, R.color.white))
            tagView.tag = TagState.ENABLE
        } else {
            tagView.setBackgroundResource(R.drawable.tag_bg)
            textView.setTextColor(ContextCompat.getColor(context, R.color.dark_slate_gray))
            tagView.tag = null
        }
    }
}
