/*
 * Receives the selected tag ids, taken from the tag map's keys and at least three of them, plus
 * the dialog.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog
import java.util.ArrayList

interface TagsCallback {
    fun onTagsSelected(selectedTags: ArrayList<Int>, dialog: MaterialDialog)
}
