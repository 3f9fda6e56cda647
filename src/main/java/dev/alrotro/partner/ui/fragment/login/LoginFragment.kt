/*
 * Shows the login screen and routes its two taps: the back arrow moves up the navigation graph,
 * and the Google button hands sign-in to the host activity. Both views share the fragment as their
 * one click listener, and onClick tells them apart by looking each view up again.
 */
package dev.alrotro.partner.ui.fragment.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import app.base.fragment.BaseFragment
import app.login.viewmodel.LoginFragmentViewModel
import app.core.main.util.ext.setButtonText
import app.bradelin.FlashbarHelper
import com.google.android.gms.common.SignInButton
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.activity.auth.AuthActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : BaseFragment(), View.OnClickListener {

    val viewModel: LoginFragmentViewModel by viewModel()

    val flashbarHelperLazy = inject<FlashbarHelper>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both views register the fragment itself, so any new clickable view must also get a
        // branch in onClick.
        requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener(this)
        requireView().findViewById<SignInButton>(R.id.sign_in_button).setOnClickListener(this)
        // Overrides the Google button's default label through the shared setButtonText extension.
        requireView().findViewById<SignInButton>(R.id.sign_in_button).setButtonText("Login With Google")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun releaseViewState() {
    }

    /**
     * requireView throws if the view is already destroyed, so this relies on clicks arriving only
     * while the view exists.
     */
    override fun onClick(view: View?) {
        when {
            view == requireView().findViewById<ImageView>(R.id.back_iv) -> {
                findNavController().navigateUp()
            }
            // The safe cast makes the tap do nothing when the host is not an AuthActivity.
            view == requireView().findViewById<SignInButton>(R.id.sign_in_button) -> {
                (activity as? AuthActivity)?.signInWithGoogle()
            }
        }
    }
}
