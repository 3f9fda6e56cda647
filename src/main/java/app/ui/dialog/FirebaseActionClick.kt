/*
 * Button callback that sends its constructor's value and the clicked dialog to
 * LinkDialogCallback.onSelect; a null callback makes the click do nothing.
 */
package app.ui.dialog

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog

class FirebaseActionClick(
    dialog: MaterialDialog,
    context: Context,
    message: String?,
    private val callback: LinkDialogCallback?,
    private val value: String,
    firstText: String?,
    secondText: String?
) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        callback?.onSelect(value, dialog)
    }
}
