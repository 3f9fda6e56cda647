/*
 * Shows a cancelable hint before image picking, and OK forwards the dialog to the listener. show
 * only delegates to showImagePickingHint.
 */
package app.ui.dialog

import android.content.Context
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class ImagePickingHintDialog {
    fun showImagePickingHint(context: Context?, listener: ImagePickingListener?) {
        // With a null context no dialog is built.
        context ?: return
        val hintDialog = MaterialDialog(context)
        hintDialog.customView(R.layout.dialog_hint)
        // The user can dismiss the dialog without tapping OK, and in that case the listener is not
        // called.
        hintDialog.cancelable(true)
        hintDialog.positiveButton(R.string.ok, null) { dialog ->
            listener!!.onImagePickingConfirmed(dialog)
        }
        // hint_tv exists only because customView attached dialog_hint earlier in this method.
        hintDialog.getCustomView().findViewById<TextView>(R.id.hint_tv)?.text = context.getString(R.string.image_picking_hint)
        hintDialog.show()
    }

    fun show(context: Context?, listener: ImagePickingListener?) = showImagePickingHint(context, listener)
}
