/*
 * Maps edit-profile resources onto the settings fragment's UI. LOADING shows a please-wait dialog.
 * SUCCESS closes the dialog and goes back one screen. ERROR closes the dialog and shows the
 * message as a toast.
 */
package app.profile.info

import androidx.lifecycle.Observer
import app.data.model.common.Resource
import app.data.model.common.Status2
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.setting.info.ChangeProfileInfoFragment

class ProfileInfoObserver(
    private val fragment: ChangeProfileInfoFragment,
): Observer<Resource<Any?>>{
    override fun onChanged(resource: Resource<Any?>) {
        when (resource.status) {
            Status2.SUCCESS -> {
                fragment.loadingDialog.dismissLoading()
                // Once the fragment is detached, activity is null and no back navigation happens.
                fragment.activity?.onBackPressed()
            }
            Status2.ERROR -> {
                fragment.loadingDialog.dismissLoading()
                fragment.flashbarHelper.showToast(resource.message)
            }
            Status2.LOADING -> {
                fragment.loadingDialog.showLoading(fragment.activity,fragment.getString(R.string.please_wait))
            }
        }
    }
}
