package app.ui.dialog

import android.content.Context
import android.widget.TextView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import e.a.a.f_2
import e.a.a.g

class DeletePostDialog {

    fun show(context: Context?, postId: Int, callback: PostActionListener?) {
        if (null != context) {
            val promptDialog = f_2(context, null, 2)
            g.a(
                promptDialog,
                R.layout.dialog_hint,
                null,
                false,
                false,
                false,
                false
            )
            promptDialog.d(R.string.yes, null) { dialog ->
                callback?.onConfirmDelete(postId, dialog)
            }
            promptDialog.c(R.string.no, null) { dialog ->
                callback?.onCancelDelete(dialog)
            }
            g.e(promptDialog).findViewById<TextView>(R.id.hint_tv)?.text =
                    context.getString(R.string.delete_post)
            promptDialog.show()
        }
    }
}
