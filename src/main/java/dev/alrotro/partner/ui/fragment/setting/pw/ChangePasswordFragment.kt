/*
 * Shows a change-password form and submits it. onViewCreated makes the fragment the submit
 * button's click listener, and onClick sends that button to changePassword. changePassword reads
 * the three fields and passes them to a new liveData block, which is observed for the view's
 * lifetime.
 */
package dev.alrotro.partner.ui.fragment.setting.pw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.liveData
import app.base.fragment.BaseFragment
import app.changepassword.ChangePasswordCoroutine
import app.changepassword.ChangePasswordObserver
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class ChangePasswordFragment : BaseFragment(), View.OnClickListener {

    override fun releaseViewState() {
    }


    val flashbarHelper by lazy { FlashbarHelperProvider(this).invoke() }
    /**
     * Created on first use, which happens only inside changePassword, so only after the view
     * exists.
     */
    private val passwordViewModel by lazy { PasswordViewModelProvider(this).invoke() }
    val loadingDialog by lazy { LoadingDialogHelperProvider(this).invoke() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_change_password, container, false)
    }

    private fun changePassword() {

        // Values are trimmed, so a field holding only spaces arrives as an empty string.
        val currentPassword = requireView().findViewById<TextInputEditText>(R.id.current_pw_et)
            .text.toString().trim()

        val newPassword = requireView().findViewById<TextInputEditText>(R.id.new_pw_et)
            .text.toString().trim()

        val newPasswordRep = requireView().findViewById<TextInputEditText>(R.id.new_pw_rep_et)
            .text.toString().trim()

        // Each click builds a new LiveData whose block starts once its observer is active.
        // viewLifecycleOwner drops the observer when the view is destroyed, and repeat clicks add
        // separate observers.
        liveData(
            block = ChangePasswordCoroutine(
                passwordViewModel, currentPassword, newPassword, newPasswordRep
            )
        ).observe(viewLifecycleOwner, ChangePasswordObserver(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialButton>(R.id.change_pw_btn)?.setOnClickListener(this)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v) {
            // Compares by identity against a fresh lookup of the button; any other view does
            // nothing.
            requireView().findViewById<MaterialButton>(R.id.change_pw_btn) -> {
                changePassword()
            }

        }
    }
}
