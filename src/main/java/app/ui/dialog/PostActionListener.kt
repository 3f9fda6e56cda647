package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as f_2

interface PostActionListener {
    fun onConfirmDelete(postId: Int, dialog: f_2)
    fun onCancelDelete(dialog: f_2)
}
