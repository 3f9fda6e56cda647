package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2
import java.util.ArrayList

interface TagsCallback {
    /**
     * selectedTags holds tagMap keys; TagSelectionAction calls this only when there are three or
     * more.
     */
    fun onTagsSelected(selectedTags: ArrayList<Int>, dialog: f_2)
}
