/*
 * Handles taps on the profile's popup menu by comparing the tapped item's title with string
 * resources. Report opens the report dialog. Gift premium and active premium both go to the
 * premium screen, and only the gift passes the profile's user. Block and unblock open a
 * confirmation dialog. An item whose title matches none of these strings does nothing.
 */
package app.profile.fragment.helpers

import android.content.Context
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.TextView
import app.ui.dialog.DismissAction
import app.ui.dialog.ToggleAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.profile.view.ProfileFragment

class ProfileMenuListener(private val fragment: ProfileFragment) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        with(fragment) {
            val title = item.title
            when {
                title == getString(R.string.report_user) -> {
                    reportUserDialog.show(activity, this)
                }
                title == getString(R.string.gift_premium_to_user) -> {
                    navigateToPremium(item.title.toString(), user)
                }
                title == getString(R.string.active_premium) -> {
                    navigateToPremium(item.title.toString(), null)
                }
                // Both titles land here. The dialog follows user.iBlocked, not which title was
                // tapped.
                title == getString(R.string.block_user) || title == getString(R.string.unblock_user) -> {
                    val context: Context? = activity
                    val iBlocked = user.iBlocked
                    // No dialog is shown while the fragment has no activity.
                    if (context != null) {
                        // The flag is nullable: true gives unblock, while false or null gives
                        // block.
                        val actionRes = if (iBlocked == true) R.string.unblock_user else R.string.block_user
                        val dialog = MaterialDialog(context)
                        dialog.customView(R.layout.dialog_hint)
                        // ToggleAction receives the current blocked flag and the fragment.
                        dialog.positiveButton(actionRes, click = ToggleAction(iBlocked, this))
                        dialog.negativeButton(R.string.cancel, click = DismissAction)
                        val hintView = dialog.getCustomView().findViewById<TextView>(R.id.hint_tv)
                        // The question in the hint view matches the chosen action.
                        hintView?.text = if (iBlocked == true) context.getString(R.string.do_you_want_unblock_user)
                        else context.getString(R.string.do_you_want_to_block_user)
                        dialog.show()
                    }
                }
            }
            // Returns true for every tap, including unmatched titles, so the menu treats every
            // click as handled.
            return true
        }
    }
}
