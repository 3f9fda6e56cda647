package dev.alrotro.partner.ui.fragment.setting.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.gms.common.SignInButton
import com.google.android.material.button.MaterialButton
import app.bradelin.FlashbarHelper
import app.ui.activity.base.BaseActivity
import app.share.ShareLinkHandler
import app.ui.dialog.LoadingDialogHelper
import app.base.fragment.BaseFragment
import app.profile.info.UserSettingsViewModel
import app.calendar.view.hide
import app.calendar.view.show
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeProfileInfoFragment : BaseFragment(), View.OnClickListener {

    val accountViewModel : UserSettingsViewModel by viewModel()
    private val telegramLauncher : ShareLinkHandler by inject()
    val loadingDialog : LoadingDialogHelper by inject()
    val flashbarHelper : FlashbarHelper by inject()

    companion object {
        const val defaultIndex = 0
    }

    override fun onClick(v: View?) {
        // Each branch looks up its button again in the current view, and those same views received
        // this listener in onViewCreated, so a click matches its own button; any other view
        // matches no branch and is ignored.
        when (v){
            requireView().findViewById<MaterialButton>(R.id.submit_mobile_btn) -> {
                // The bot link carries the user's values in place of the UUU and SSS placeholders
                telegramLauncher.openAction(activity,
                    "tg://resolve?domain=examplebot&start=vUUU_SSS"
                        .replace("UUU", accountViewModel.userProperties.getId().toString())
                        .replace("SSS", accountViewModel.userProperties.getSecret().toString()),
                    getString(R.string.telegram_is_not_installed)
                )
            }
            // The safe cast means nothing happens when the host activity is not a BaseActivity.
            requireView().findViewById<SignInButton>(R.id.sign_in_button) -> {
                System.out.println("dbg xde -> signInWithGoogle")
                (activity as? BaseActivity)?.signInWithGoogle()
            }
            requireView().findViewById<MaterialButton>(R.id.change_password_btn) -> {
                findNavController().navigate(R.id.action_fragment_change_profile_info_to_fragment_change_password)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_change_profile_info, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialButton>(R.id.submit_mobile_btn)?.setOnClickListener(this)
        requireView().findViewById<SignInButton>(R.id.sign_in_button)?.setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.change_password_btn)?.setOnClickListener(this)
        // Both action buttons start hidden, so each one appears only after its observed value
        // arrives and turns out blank.
        requireView().findViewById<SignInButton>(R.id.sign_in_button)?.hide()
        requireView().findViewById<MaterialButton>(R.id.submit_mobile_btn)?.hide()
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // requireView calls inside the observer always have a view. isBlank is also true for
        // whitespace: an email of " " shows the sign-in button and leaves email_tv unchanged.
        accountViewModel.userEmail.observe(viewLifecycleOwner, Observer {
            if(it.isBlank())
                requireView().findViewById<SignInButton>(R.id.sign_in_button)?.show()
            else {
                requireView().findViewById<SignInButton>(R.id.sign_in_button)?.hide()
                requireView().findViewById<TextView>(R.id.email_tv)?.text = it
            }
        })
        // The mobile number follows the same rule as the email, with submit_mobile_btn and
        // mobile_tv in place of the sign-in button and email_tv.
        accountViewModel.userMobile.observe(viewLifecycleOwner, Observer {
            if(it.isBlank())
                requireView().findViewById<MaterialButton>(R.id.submit_mobile_btn)?.show()
            else {
                requireView().findViewById<MaterialButton>(R.id.submit_mobile_btn)?.hide()
                requireView().findViewById<TextView>(R.id.mobile_tv)?.text = it
            }
        })
    }
}
