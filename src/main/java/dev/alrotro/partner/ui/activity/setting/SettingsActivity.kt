/*
 * Hosts the settings navigation graph and maps every back press to an explicit navigation action
 * for each page. onCreate wires the back image to that same handling and registers a destination
 * listener. onResume acts once on a deep link found in the intent data. Back from the root
 * settings page leaves the activity, and starts home first when it is not on screen.
 */
package dev.alrotro.partner.ui.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.navigation.findNavController
import app.share.ShareLinkHandler
import app.ui.activity.base.BaseActivity
import app.settings.navigation.SettingsDestinationListener
import app.analytics.ScreenStack
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.activity.home.HomeActivity
import org.koin.android.ext.android.inject

class SettingsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Lazy, so the controller is looked up only after setContentView has inflated the host.
     */
    private val navController by lazy { findNavController(R.id.nav_host_fragment_settings) }
    private val emailAlertHelper by inject<ShareLinkHandler>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        findViewById<ImageView?>(R.id.back_iv)?.setOnClickListener(this)
        navController.addOnDestinationChangedListener(SettingsDestinationListener(this))
    }

    /**
     * Up navigation uses the graph's own back stack, not the per-page mapping in onBackPressed.
     */
    override fun onSupportNavigateUp(): Boolean = navController.navigateUp()

    override fun onResume() {
        super.onResume()
        // The link is handled once: its data is cleared, so a later resume doesn't open it again.
        intent?.data?.let {
            when {
                // "complete-reg-info" is checked first, so a link containing both markers only
                // shows the email alert. "open-settings" starts another instance of this activity.
                it.toString().contains("complete-reg-info") -> emailAlertHelper.showAlert(this, getString(R.string.SETTINGS_EMAIL))
                it.toString().contains("open-settings") -> startActivity(Intent(this@SettingsActivity, SettingsActivity::class.java))
            }
            intent.data = null
        }
    }

    override fun onClick(v: View?) {
        // The back image goes through onBackPressed, so it follows the same per-page mapping.
        // Clicks on other views are ignored.
        when (v) {
            findViewById<ImageView?>(R.id.back_iv) -> this.onBackPressed()
        }
    }

    // Each settings page goes back along its own navigation action
    override fun onBackPressed() {
        // A null or unlisted destination falls to the empty branch, so the back press does
        // nothing.
        when (navController.currentDestination?.id) {
            R.id.fragment_settings -> {
                if (!ScreenStack.isOnScreen(HomeActivity::class.java.simpleName)) {
                    startActivity(Intent(this, HomeActivity::class.java))
                }
                finish()
            }
            R.id.fragment_message_settings -> navController.navigate(R.id.action_fragment_message_settings_to_fragment_settings)
            R.id.fragment_change_profile_info -> navController.navigate(R.id.action_fragment_change_profile_info_to_fragment_settings)
            // The email and password pages return to the change-profile-info page, so reaching the
            // settings root from them takes two presses.
            R.id.fragment_submit_email -> navController.navigate(R.id.action_fragment_submit_email_to_fragment_change_profile_info)
            R.id.fragment_change_password -> navController.navigate(R.id.action_fragment_change_password_to_fragment_change_profile_info)
            R.id.fragment_language -> navController.navigate(R.id.action_fragment_language_to_fragment_settings)
            else -> {}
        }
    }
}
