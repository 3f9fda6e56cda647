/*
 * Answers DeletePostDialog: confirmation carries the post id, while cancellation carries only the
 * dialog.
 */
package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

interface PostActionListener {
    fun onConfirmDelete(postId: Int, dialog: MaterialDialog)
    fun onCancelDelete(dialog: MaterialDialog)
}
