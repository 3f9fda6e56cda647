/*
 * Requests an update when a button of the update dialog is pressed, then either hands over to
 * onUpdateLater or dismisses, depending on canCancel.
 */
package unnamed

import app.ui.dialog.UrlConfig
import com.afollestad.materialdialogs.MaterialDialog
import dev.alrotro.partner.ui.activity.home.HomeActivity

/**
 * Update dialog button. Type 0 and 2 open the download link, type 1 downloads the update in the
 * app. A forced update (canCancel) then leaves the app; otherwise the dialog closes.
 */
class UpdateButtonListener(
    private val type: Int,
    private val urlConfig: UrlConfig,
    private val canCancel: Boolean,
    private val activity: HomeActivity
) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        when (type) {
            // Only type 1 starts the in-app download; any other value, not just 0 and 2, takes the
            // else branch.
            1 -> activity.startUpdateDownload()
            else -> activity.onUpdateDownload()
        }
        // This runs after the download call in both cases, so the download is requested before the
        // dialog closes or onUpdateLater runs.
        if (canCancel) {
            activity.onUpdateLater()
        } else {
            dialog.dismiss()
        }
    }
}
