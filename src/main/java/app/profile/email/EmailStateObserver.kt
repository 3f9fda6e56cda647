/*
 * Turns email-submit results into UI feedback. On success it opens a hint dialog that lets the
 * user either edit the email or resend the code to the mail. On error it shows an info toast with
 * a wait time. Both dialog buttons route back to the fragment through RetryDialogListener, with
 * index 0 for editing and 1 for resending, and all other statuses are ignored.
 */
package app.profile.email

import android.widget.TextView
import androidx.lifecycle.Observer
import app.data.model.common.Resource
import app.data.model.common.Status
import app.bradelin.ToastType
import unnamed.RetryDialogListener
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.setting.email.SubmitEmailFragment
import java.util.Objects

class EmailStateObserver<T>(private val fragment: SubmitEmailFragment)
    : Observer<T> {

    override fun onChanged(o: T) {
        val resource: Resource<*> = o as Resource<*>
        when (resource.status) {
            Status.SUCCESS -> showResendHint()
            // The data is divided by 1000 using integer division and then one is added, so 4500
            // gives 5 and null data gives 1.
            Status.ERROR -> fragment.toastHelper
                    .showToast(fragment.getString(R.string.can_not_send_until)
                            .format((((resource.data as Long?) ?: 0L) / 1000 + 1L).toString()),
                            ToastType.TOAST_INFO, false)
            else -> {
            }
        }
    }

    private fun showResendHint() {
        val dialogHelper = fragment.resendHintDialogLazy.value
        val activity = fragment.activity
        // Throws if the lazy resend-hint helper yields null; the dialog itself is built directly
        // below.
        Objects.requireNonNull(dialogHelper)
        // When no activity is attached, no dialog is shown.
        if (activity != null) {
            val dialog = MaterialDialog(activity)
            dialog.customView(R.layout.dialog_hint)
            dialog.positiveButton(R.string.edit_email, click = RetryDialogListener(0, fragment))
            dialog.negativeButton(R.string.send_code_to_mail,
                    click = RetryDialogListener(1, fragment))
            dialog.getCustomView().findViewById<TextView>(R.id.hint_tv)?.text =
                    activity.getString(R.string.edit_email_or_resend)
            dialog.show()
        }
    }

}
