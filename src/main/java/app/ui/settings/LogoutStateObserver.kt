/*
 * Maps each logout state to the settings fragment's UI: a please-wait dialog while loading, then
 * the dialog closed and, on success, a new AuthActivity started in a fresh task and the settings
 * activity finished.
 */
package app.ui.settings

import android.content.Intent
import androidx.lifecycle.Observer
import app.data.model.common.Resource
import app.data.model.common.Status2
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.activity.auth.AuthActivity
import dev.alrotro.partner.ui.fragment.setting.menu.SettingsFragment

class LogoutStateObserver(private val fragment: SettingsFragment) : Observer<Resource<*>> {

    override fun onChanged(t: Resource<*>?) {
        // A null resource throws here. LOADING opens the dialog, and both other states close it.
        when (t!!.status) {
            Status2.LOADING -> {
                fragment.loadingDialog.showLoading(this.fragment.activity, fragment.getString(R.string.please_wait))
            }
            Status2.SUCCESS -> {
                fragment.loadingDialog.dismissLoading()
                val intent = Intent(fragment.activity, AuthActivity::class.java)
                // NEW_TASK with CLEAR_TASK removes every activity in the old task, so back cannot
                // return to the signed-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // Fragment.startActivity throws if the fragment is no longer attached, so SUCCESS
                // must arrive while it is.
                fragment.startActivity(intent)
                // A detached fragment has a null activity, and then finish is skipped.
                fragment.activity?.finish()
            }
            Status2.ERROR -> {
                // On error, the dialog closes and the user stays on settings.
                fragment.loadingDialog.dismissLoading()
            }
        }
    }
}
