/*
 * Keeps the settings activity's header title in step with navigation. On each destination change
 * it finds header_title_tv and sets the string for the password, language, profile info, submit
 * email, message settings or main settings screen. Any other destination leaves the title as it
 * was. If the activity has no such TextView, the safe call skips the update.
 */
package app.settings.navigation

import android.os.Bundle
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.activity.setting.SettingsActivity

class SettingsDestinationListener(private val activity: SettingsActivity) : NavController.OnDestinationChangedListener {

    /**
     * Only the destination id picks the title, and the arguments bundle is ignored.
     */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        when (destination.id) {
            R.id.fragment_change_password -> {
                activity.findViewById<TextView>(R.id.header_title_tv)?.text = activity.getString(R.string.edit_pw)
            }
            R.id.fragment_language -> {
                activity.findViewById<TextView>(R.id.header_title_tv)?.text = activity.getString(R.string.change_language)
            }
            R.id.fragment_change_profile_info -> {
                activity.findViewById<TextView>(R.id.header_title_tv)?.text = activity.getString(R.string.change_profile_info)
            }
            R.id.fragment_submit_email -> {
                activity.findViewById<TextView>(R.id.header_title_tv)?.text = activity.getString(R.string.submit_email)
            }
            R.id.fragment_message_settings -> {
                activity.findViewById<TextView>(R.id.header_title_tv)?.text = activity.getString(R.string.message_settings)
            }
            R.id.fragment_settings -> {
                activity.findViewById<TextView>(R.id.header_title_tv)?.text = activity.getString(R.string.settings)
            }
        }
    }
}
