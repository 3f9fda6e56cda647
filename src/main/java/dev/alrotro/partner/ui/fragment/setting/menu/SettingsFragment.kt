/*
 * Shows the settings menu and routes taps on its four header rows: three of them navigate to other
 * screens and the fourth opens a logout confirmation dialog. onViewCreated makes the fragment the
 * click listener for every row. It also watches the view model's email and shows an error icon on
 * the account row while that email is empty. Confirming the dialog reaches onLogoutConfirmed,
 * which closes it and starts the logout as a LiveData built from LogoutCoroutine, observed by
 * LogoutStateObserver.
 */
package dev.alrotro.partner.ui.fragment.setting.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.navigation.fragment.findNavController
import app.base.fragment.BaseFragment
import app.ui.dialog.DismissAction
import app.ui.dialog.LoadingDialogHelper
import app.ui.dialog.LogoutCallback
import app.ui.dialog.LogoutAction
import app.ui.settings.LogoutCoroutine
import app.ui.settings.LogoutStateObserver
import app.ui.settings.SettingsViewModel
import app.calendar.view.hide
import app.calendar.view.show
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : BaseFragment(), View.OnClickListener, LogoutCallback {

    private val viewModel: SettingsViewModel by viewModel()
    val loadingDialog: LoadingDialogHelper by inject()

    /**
     * The dialog is closed before the logout starts. Each confirmation builds a new LiveData, so
     * confirming twice starts two runs. Results are only delivered while the fragment's view
     * lifecycle is active.
     */
    override fun onLogoutConfirmed(dialog: MaterialDialog) {
        dialog.dismiss()
        liveData(block = LogoutCoroutine(viewModel, null))
            .observe(viewLifecycleOwner, LogoutStateObserver(this@SettingsFragment))
    }

    override fun onClick(view: View?) {
        // Matches the tapped view by equality against a fresh lookup of each row. A view that
        // matches no row falls through and does nothing.
        when (view) {
            requireView().findViewById<ConstraintLayout>(R.id.account_settings_header_cl) ->
                findNavController().navigate(R.id.action_fragment_settings_to_fragment_change_profile_info)
            requireView().findViewById<ConstraintLayout>(R.id.pm_settings_header_cl) ->
                findNavController().navigate(R.id.action_fragment_settings_to_fragment_message_settings)
            requireView().findViewById<ConstraintLayout>(R.id.change_lang_header_cl) ->
                findNavController().navigate(R.id.action_fragment_settings_to_language_fragment)
            requireView().findViewById<ConstraintLayout>(R.id.logout_user_header_cl) -> {
                val hostActivity = activity
                // A missing email becomes "", so the check below treats "no email" and "empty
                // email" the same way.
                val email = viewModel.userStorage.getEmail() ?: ""
                val mobile = viewModel.userStorage.prefs.getString("uik_user_mobile", null) ?: ""
                // Without a stored mobile number or email the account can't be logged into again
                val logoutHint = getString(
                    if (mobile.isEmpty() && email.isEmpty()) R.string.you_can_not_login_again_with_this_acc
                    else R.string.hint_remember_pw
                )
                // When the fragment has no host activity, no dialog is shown and the tap is
                // ignored.
                if (hostActivity != null) {
                    val dialog = MaterialDialog(hostActivity)
                    dialog.customView(R.layout.dialog_hint)
                    dialog.positiveButton(R.string.logout, click = LogoutAction(this, logoutHint))
                    dialog.negativeButton(R.string.cancel, click = DismissAction)
                    // The hint text is set after customView so the dialog layout exists. The same
                    // text is also passed to the logout action.
                    dialog.getCustomView().findViewById<TextView>(R.id.hint_tv)?.text = logoutHint
                    dialog.show()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The icon starts hidden and is only shown once the email observer below reports an empty
        // value.
        requireView().findViewById<ImageView>(R.id.account_setting_error_ic)?.hide()
        requireView().findViewById<ConstraintLayout>(R.id.change_lang_header_cl)?.setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.account_settings_header_cl)?.setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.pm_settings_header_cl)?.setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.logout_user_header_cl)?.setOnClickListener(this)
        // An empty email such as "" shows the icon, and any non-empty value hides it again, so the
        // icon follows every update.
        viewModel.userEmail.observe(viewLifecycleOwner, Observer {
            if (it.isEmpty()) requireView().findViewById<ImageView>(R.id.account_setting_error_ic)?.show()
            else requireView().findViewById<ImageView>(R.id.account_setting_error_ic)?.hide()
        })
    }

}
