/*
 * Handles popup menu picks on the profile screen by comparing each item's title with string
 * resources, then opening the report dialog or the premium screen.
 */
package app.profile.edit

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.profile.edit.EditProfileFragment

class ProfileMenuClickListener(private val fragment: EditProfileFragment) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Matching is by title text, so a menu title must equal its string resource exactly;
        // unmatched items do nothing.
        when (item.title) {
            fragment.getString(R.string.report_user) -> {
                fragment.reportUserDialog.show(fragment.activity, fragment)
            }
            // The gift option passes the fragment's user to the premium screen, while the activate
            // option passes null.
            fragment.getString(R.string.gift_premium_to_user) -> {
                fragment.navigateToPremium(item.title.toString(), fragment.user)
            }
            fragment.getString(R.string.active_premium) -> {
                fragment.navigateToPremium(item.title.toString(), null)
            }
        }
        // True is returned for every item, even when no title matched.
        return true
    }
}
