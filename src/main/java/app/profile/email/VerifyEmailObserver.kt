/*
 * Drives the UI for the email verification result. LOADING shows a progress dialog with a
 * submit-code message. ERROR dismisses that dialog and shows the error message. SUCCESS dismisses
 * it and opens a hint dialog telling the user which email and password to sign in with next time.
 * The progress dialog is shown and dismissed only through these status changes, so each LOADING
 * relies on a later ERROR or SUCCESS to close it.
 */
package app.profile.email

import android.widget.TextView
import androidx.lifecycle.Observer
import app.data.model.common.Resource
import app.data.model.common.Status
import app.ui.dialog.DismissAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.profile.VerifyEmailData
import dev.alrotro.partner.ui.fragment.setting.email.SubmitEmailFragment
import java.util.Objects

class VerifyEmailObserver<T>(private val fragment: SubmitEmailFragment)
    : Observer<T> {

    override fun onChanged(o: T) {
        val resource: Resource<*> = o as Resource<*>
        when (resource.status) {
            Status.LOADING -> fragment.progressDialog
                    .showLoading(fragment.activity, fragment.getString(R.string.submit_code))
            Status.ERROR -> {
                fragment.progressDialog.dismissLoading()
                fragment.toastHelper.showError(resource.message)
            }
            Status.SUCCESS -> {
                fragment.progressDialog.dismissLoading()
                val dialogHelper = fragment.verifyHintDialogLazy.value
                val activity = fragment.activity
                // The data may be null, and then both email and password are null and are
                // formatted into the hint as they stand.
                val emailData: VerifyEmailData? = resource.data as VerifyEmailData?
                val email = emailData?.email
                val password = emailData?.password
                // Throws if the lazy verify-hint helper yields null, even though the dialog below
                // is built without it.
                Objects.requireNonNull(dialogHelper)
                if (activity != null) {
                    val hint = activity.getString(R.string.enter_next_time_with)
                            .format(email, password)
                    val dialog = MaterialDialog(activity)
                    dialog.customView(R.layout.dialog_hint)
                    // The only button just dismisses the dialog.
                    dialog.positiveButton(R.string.ok, click = DismissAction)
                    dialog.getCustomView().findViewById<TextView>(R.id.hint_tv)?.text = hint
                    dialog.show()
                }
            }
            else -> {

            }
        }

    }

}
