/*
 * Handles the confirm click of a tag-picking dialog. It scans the chips in the dialog's flexbox
 * and keeps those whose view tag is TagState.ENABLE, the state TagToggleListener sets. Each kept
 * chip's label text is matched against the tag map's values to recover ids. The collected ids then
 * go to TagsCallback, or an error is shown instead.
 */
package app.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.calendar.view.show
import app.ui.settings.msg.TagState
import com.google.android.flexbox.FlexboxLayout
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.MaterialDialog
import java.util.ArrayList
import java.util.HashMap

class TagSelectionAction(
    private val context: Context,
    private val tagMap: HashMap<Int, String>,
    private val callback: app.ui.dialog.TagsCallback?,
    container: FlexboxLayout,
    items: ArrayList<*>
) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        val contentView: View = dialog.getCustomView()
        val tagsContainer: FlexboxLayout = contentView.findViewById(R.id.tags_container_dialog_fbl)
        val errorTextView: TextView = contentView.findViewById(R.id.err_tv)

        val selectedTagIds: ArrayList<Int> = ArrayList()
        val childCount = tagsContainer.childCount
        for (i in 0 until childCount) {
            val tagView: View = tagsContainer.getChildAt(i)
            if (tagView.tag != null && tagView.tag == TagState.ENABLE) {
                // Every entry is checked, so a label shared by two map values adds both ids.
                for ((key, value) in tagMap.entries) {
                    val tagName = tagView.findViewById<View>(R.id.tag_name) as TextView
                    if (value == tagName.text) {
                        selectedTagIds.add(key)
                    }
                }
            }
        }

        // At least three ids are required. With two selected chips, the error text is shown, the
        // callback is skipped and the dialog stays open.
        if (selectedTagIds.size < 3) {
            errorTextView.show()
            errorTextView.text = context.getString(R.string.you_must_specify_greater_n)
        } else {
            callback?.onTagsSelected(selectedTagIds, dialog)
        }
    }
}
