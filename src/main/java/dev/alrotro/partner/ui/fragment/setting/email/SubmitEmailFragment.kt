/*
 * Collects an email and password, then switches to entering a numeric confirmation code. Each
 * value from the view model's emailData LiveData resets the password field and confirm card. It
 * then either shows a success toast when the email is set, or locks the email field and opens the
 * confirm card when unverified data arrives. The submit button branches on the cached emailData
 * field: when it is null, the form is checked and sent as an EditProfileRequest; otherwise the
 * entered code goes to verifyEmail. onRetry returns to the entry state, onSkip sends the email
 * alone, and the helpers and view model are resolved lazily through Koin.
 */
package dev.alrotro.partner.ui.fragment.setting.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import app.calendar.view.hide
import app.util.runOnUi
import app.calendar.view.show
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest
import dev.alrotro.partner.data.model.api.profile.EmailData
import app.data.model.common.Resource
import app.base.fragment.BaseFragment
import app.ui.dialog.HintDialogHelper
import app.ui.dialog.LoadingDialogHelper
import app.ui.dialog.RetryListener
import app.bradelin.FlashbarHelper
import app.bradelin.ToastType
import com.afollestad.materialdialogs.MaterialDialog
import app.profile.email.*
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.regex.Pattern

class SubmitEmailFragment : BaseFragment(), View.OnClickListener, RetryListener {

    /**
     * Set only inside the emailData observer; null means the form is in entry mode, and non-null
     * makes the submit button verify a code.
     */
    private var emailData: EmailData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_submit_email, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.resend_pin_iv)?.setOnClickListener(this)
        view.findViewById<MaterialButton>(R.id.submit_reg_btn)?.setOnClickListener(this)

        // Every value first hides then shows the password field, so the unverified branch below
        // has to hide it again after this reset.
        viewModel.emailData.observe(viewLifecycleOwner){
            runOnUi(HidePasswordFieldAction(this))
            runOnUi(HideConfirmCardAction(this))
            runOnUi(ShowPasswordFieldAction(this))
            when {
                // An email that is already set ends here, which leaves the password field shown
                // and the cached emailData unchanged.
                it.email.isNotEmpty() -> {
                    toastHelper.showSuccessRes(R.string.your_email_is_submitted)
                    return@observe
                }
                else -> {
                    // A null emailData here clears the cache, so the next submit goes back to form
                    // validation.
                    emailData = it.emailData
                    if (emailData != null) {
                        // email is not verified
                        runOnUi(HidePasswordFieldAction(this))
                        view.findViewById<TextInputEditText>(R.id.email_et).setText(it.emailData?.email ?: "")
                        runOnUi(DisableEditTextAction(view.findViewById(R.id.email_et)))
                        view.findViewById<TextInputLayout>(R.id.email_rep_til).hide()
                        // ui changes
                        runOnUi(ShowConfirmCardAction(this))
                    }
                }
            }
        }
    }

    /**
     * Only the raw, untrimmed email text is sent, with no password and none of the format or
     * repeat checks from onClick.
     */
    override fun onSkip(dialog: MaterialDialog) {
        val editProfileRequest = EditProfileRequest()
        editProfileRequest.email = view!!.findViewById<TextInputEditText>(R.id.email_et).text.toString()
        submitProfileUpdate(editProfileRequest)
        dialog.dismiss()
    }

    /**
     * Undoes the locked state from the observer: the email becomes editable again and the repeat
     * and password fields return before the view-model data is cleared.
     */
    override fun onRetry(dialog: MaterialDialog) {
        runOnUi(EnableEditTextAction(view!!.findViewById<TextInputEditText>(R.id.email_et)))
        view!!.findViewById<TextInputLayout>(R.id.email_rep_til).show()
        runOnUi(ShowPasswordFieldAction(this))
        viewModel.clearEmailData()
        toastHelper.showToast(toastHelper.context.getString(R.string.enter_your_mail), ToastType.TOAST_INFO, false)
        dialog.dismiss()
    }

    override fun onClick(v: View?) {
        // The clicked view is matched by identity against fresh lookups in the current view.
        if (v == view!!.findViewById<ImageView>(R.id.resend_pin_iv))
            viewModel.resendPin().observe(viewLifecycleOwner, EmailStateObserver(this))
        else if (v == view!!.findViewById<MaterialButton>(R.id.submit_reg_btn)) {
            // Copying the field to a local lets the non-null branch use it smart-cast.
            when (val emailData = emailData) {
                null -> {
                    val editProfileRequest = EditProfileRequest()
                    val email = view!!.findViewById<TextInputEditText>(R.id.email_et).text.toString().trim()
                    val emailRepeat = view!!.findViewById<TextInputEditText>(R.id.email_rep_et).text.toString().trim()

                    // Checks run in order and only the first failure is reported: empty, bad
                    // format, mismatch with the repeat field, then the password.
                    when {
                        email.isEmpty() -> {
                            toastHelper.showError(getString(R.string.enter_your_email))
                        }
                        !(Pattern.compile("^[a-zA-Z0-9._+-]+@[a-zA-Z0-9][a-zA-Z0-9._-]+\\.[0-9a-zA-Z]{2,}\$").matcher(email))
                            .matches() -> {
                            toastHelper.showError(getString(R.string.incorrect_email_format))
                        }
                        email != emailRepeat -> {
                            toastHelper.showError(getString(R.string.emails_are_not_same))
                        }
                        else -> {
                            val passwordInput = view!!.findViewById<TextInputEditText>(R.id.pw_et)
                            // The empty test uses the untrimmed text, so "   " gets past it, then
                            // trims to length 0 and fails the length check below.
                            when (val pw = passwordInput.text.toString()) {
                                "" -> {
                                    toastHelper.showErrorRes(R.string.enter_your_pw)
                                }
                                else -> {
                                    when {
                                        // The length is counted on the trimmed text, which is
                                        // what gets sent.
                                        pw.trim().length < 6 -> {
                                            toastHelper.showError(getString(R.string.pw_must_be_more_than))
                                        }
                                        else -> {
                                            // Both values are trimmed before sending, matching the
                                            // trimmed length that was checked.
                                            editProfileRequest.password = pw.trim()
                                            editProfileRequest.email = email.trim()
                                            submitProfileUpdate(editProfileRequest)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {
                    val emailEditText = view!!.findViewById<TextInputEditText>(R.id.confirm_code_et)
                    // The code is written into the cached object itself; "12ab" or an empty field
                    // gives null, and "0123" becomes 123.
                    emailData.secret = emailEditText.text.toString().toIntOrNull()

                    when (emailData.secret) {
                        null -> {
                            toastHelper.showError(getString(R.string.enter_the_code))
                        }
                        else -> {
                            viewModel.verifyEmail(emailData).observe(viewLifecycleOwner, VerifyEmailObserver(this))
                        }
                    }

                }
            }

        }

    }


    /**
     * LOADING shows the progress dialog, and both SUCCESS and ERROR dismiss it, so each request is
     * expected to end in one of those two.
     */
    private fun submitProfileUpdate(editProfileRequest: EditProfileRequest) {
        viewModel.editProfile(editProfileRequest)
            .observe(viewLifecycleOwner, Observer {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        progressDialogLazy.value.dismissLoading()
                        when (val message = it.message) {
                            null -> toastHelper.showSuccessRes(R.string.done_successfuly)
                            else -> alertLazy.value.showHint(activity, message, getString(R.string.ok))
                        }

                    }
                    Resource.Status.ERROR -> {
                        progressDialogLazy.value.dismissLoading()
                        // On error, a non-null message appears twice, once as a toast and again in
                        // a hint dialog.
                        toastHelper.showError(it.message)
                        it.message?.let { message ->
                            alertLazy.value.showHint(activity, message, getString(R.string.ok))
                        }
                    }
                    Resource.Status.LOADING -> {
                        progressDialogLazy.value.showLoading(activity, getString(R.string.save_info))
                    }
                }
            })
    }

    /**
     * Each lazy resolves its helper from Koin on first access to value, not when the fragment is
     * created.
     */
    private val toastHelperLazy = lazy { getKoin().get<FlashbarHelper>() }
    private val progressDialogLazy = lazy { getKoin().get<LoadingDialogHelper>() }
    val resendHintDialogLazy = lazy { getKoin().get<HintDialogHelper>() }
    val verifyHintDialogLazy = lazy { getKoin().get<HintDialogHelper>() }
    private val alertLazy = lazy { getKoin().get<HintDialogHelper>() }

    /**
     * The view model is looked up with no qualifier and no parameters, on first access.
     */
    private val viewModelLazy = lazy {
        getViewModel(
            SubmitEmailViewModel::class,
            null,
            null
        )
    }

    private val viewModel: SubmitEmailViewModel
        get() = viewModelLazy.value

    val toastHelper: FlashbarHelper
        get() = toastHelperLazy.value

    /**
     * Exposes the loading helper, resolving it on first use.
     */
    val progressDialog get() = progressDialogLazy.value

    /**
     * Searches the current view again on every call; requireView throws if the fragment has no
     * view yet or any longer.
     */
    fun <T : View> findCachedView(id: Int): T = requireView().findViewById(id)

}
