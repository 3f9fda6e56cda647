/*
 * Inflates the landing layout and sends both buttons to one listener, the fragment itself. onClick
 * tells the buttons apart by comparing the clicked view with a new lookup of each id, then follows
 * one navigation-graph action.
 */
package dev.alrotro.partner.ui.fragment.register.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.base.fragment.BaseFragment
import com.google.android.material.button.MaterialButton
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

/**
 * Start of the auth screen: registration begins with the gender step, and login has its own
 * screen.
 */
class AuthLandingFragment : BaseFragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_auth_landing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners can only be set here, after the view exists, because onClick and these
        // lines both use requireView.
        requireView().findViewById<MaterialButton>(R.id.register_btn).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.login_btn).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Each branch compares by equality with a view looked up again, so a click from any other
        // view matches no branch and is ignored.
        when (view) {
            requireView().findViewById<MaterialButton>(R.id.register_btn) -> {
                // navigate throws if the current destination has no such action, so this must run
                // while the landing fragment is the current destination.
                findNavController().navigate(R.id.action_fragment_auth_landing_to_fragment_reg_gender)
            }
            requireView().findViewById<MaterialButton>(R.id.login_btn) -> {
                findNavController().navigate(R.id.action_fragment_auth_landing_to_fragment_login)
            }
        }
    }
}
