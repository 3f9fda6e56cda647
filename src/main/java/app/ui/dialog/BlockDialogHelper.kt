/*
 * Builds a dialog from a Block and shows it. It always has a close button that reports to the
 * listener, and it adds the message text and an action button only when the Block supplies them.
 */
package app.ui.dialog

import android.content.Context
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.entity.Block

class BlockDialogHelper {
    fun showBlockDialog(context: Context?, block: Block, listener: BlockDialogListener?) {
        // With a null context nothing is shown and no callback fires.
        context ?: return
        val blockDialog = MaterialDialog(context)
        blockDialog.negativeButton(R.string.close, null) { dialog ->
            listener?.onBlockCloseClick(dialog)
        }
        // Without a msg the hint layout is never attached.
        block.msg?.let {
            blockDialog.customView(R.layout.dialog_hint)
            blockDialog.getCustomView().findViewById<TextView>(R.id.hint_tv)?.text = it
        }
        val action = block.action
        // The action button appears only when action_title is non-null, and the action captured
        // above is passed back on click.
        block.action_title?.let { blockDialog.positiveButton(null, it) {
            listener?.onBlockActionClick(action, blockDialog)
        }}
        blockDialog.show()
    }
}
