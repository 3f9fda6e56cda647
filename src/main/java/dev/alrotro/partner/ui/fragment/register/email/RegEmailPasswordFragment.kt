/*
 * Hosts the email-and-password registration step. It offers three actions through one click
 * listener: going back, skipping, or starting Google sign-in. onViewCreated labels the Google
 * button for accessibility and registers this fragment as the listener on all three views. onClick
 * tells them apart by comparing the clicked view with each view looked up by id. Skipping saves
 * null credentials through the view model and hands the returned LiveData to
 * NavigateToAvatarObserver under the view lifecycle.
 */
package dev.alrotro.partner.ui.fragment.register.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.gms.common.SignInButton
import com.google.android.material.button.MaterialButton
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import app.bradelin.FlashbarHelper
import app.base.fragment.BaseFragment
import dev.alrotro.partner.ui.fragment.register.email.viewmodel.NavigateToAvatarObserver
import dev.alrotro.partner.ui.fragment.register.email.viewmodel.RegEmailPasswordViewModel
import app.client.core.utils.extensions.setAccessibilityLabel
import dev.alrotro.partner.ui.activity.auth.AuthActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegEmailPasswordFragment : BaseFragment(), View.OnClickListener {

    val flashbarHelperLazy = inject<FlashbarHelper>()
    val viewModel: RegEmailPasswordViewModel by viewModel()

    /**
     * Each branch calls requireView, so this must only run while the view exists. A click from any
     * view other than these three matches no branch and has no effect.
     */
    override fun onClick(view: View?) {
        when (view) {
            requireView().findViewById<ImageView>(R.id.back_iv) -> {
                activity?.onBackPressed()
            }
            requireView().findViewById<MaterialButton>(R.id.skip_btn) -> {
                // Skipping registers without an email and password
                viewModel.saveEmailPassword(null, null).observe(viewLifecycleOwner,
                    NavigateToAvatarObserver(this)
                )
            }

            // The as? cast yields null when the host is not an AuthActivity, so the click then
            // does nothing.
            requireView().findViewById<SignInButton>(R.id.sign_in_button) -> {
                (activity as? AuthActivity)?.signInWithGoogle()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reg_email_password, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SignInButton>(R.id.sign_in_button).setAccessibilityLabel("Register With Google")
        requireView().findViewById<MaterialButton>(R.id.skip_btn).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener(this)
        requireView().findViewById<SignInButton>(R.id.sign_in_button).setOnClickListener(this)
    }
}
