package app.ui.dialog

import e.a.a.f_2

interface PostActionListener {
    fun onConfirmDelete(postId: Int, dialog: f_2)
    fun onCancelDelete(dialog: f_2)
}
