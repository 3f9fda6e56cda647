package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Called when OK is tapped in the image-picking hint.
 */
interface ImagePickingListener {
    fun onImagePickingConfirmed(dialog: MaterialDialog)
}
