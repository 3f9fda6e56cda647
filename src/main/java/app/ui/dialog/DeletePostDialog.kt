/*
 * Asks the user to confirm deleting one post. The choice goes back to a PostActionListener, and a
 * Yes carries the post id with it.
 */
package app.ui.dialog

import android.content.Context
import android.widget.TextView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView

class DeletePostDialog {

    /**
     * Does nothing when context is null. Otherwise postId is captured by the Yes handler and
     * passed back unchanged.
     */
    fun show(context: Context?, postId: Int, callback: PostActionListener?) {
        if (null != context) {
            val promptDialog = MaterialDialog(context)
            promptDialog.customView(
                R.layout.dialog_hint,
                null,
                false,
                false,
                false,
                false
            )
            // Yes reports the captured post id together with the dialog that was clicked.
            promptDialog.positiveButton(R.string.yes, null) { dialog ->
                callback?.onConfirmDelete(postId, dialog)
            }
            // No reports only the dialog, so the listener cannot tell which post was declined.
            promptDialog.negativeButton(R.string.no, null) { dialog ->
                callback?.onCancelDelete(dialog)
            }
            // The hint layout's text view is filled with the delete_post string; if that view is
            // absent, nothing is set.
            promptDialog.getCustomView().findViewById<TextView>(R.id.hint_tv)?.text =
                    context.getString(R.string.delete_post)
            promptDialog.show()
        }
    }
}
