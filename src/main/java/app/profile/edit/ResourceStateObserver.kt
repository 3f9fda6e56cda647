/*
 * Mirrors a Resource's status on the edit profile screen: loading shows a please-wait dialog,
 * success closes it and reloads the profile, and error closes it and shows the message as a toast.
 */
package app.profile.edit

import androidx.lifecycle.Observer
import app.data.model.common.Resource
import app.data.model.common.Status
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.profile.edit.EditProfileFragment

class ResourceStateObserver(
    private val fragment: EditProfileFragment,
) : Observer<Resource<*>> {
    override fun onChanged(t: Resource<*>) {
        when (t.status) {
            // Both end states dismiss the dialog opened by the loading branch before acting.
            Status.SUCCESS -> {
                fragment.progressDialog.dismissLoading()
                fragment.loadProfile()
            }
            Status.ERROR -> {
                fragment.progressDialog.dismissLoading()
                fragment.flashbarHelper.showToast(t.message)
            }

            Status.LOADING -> {
                val message = fragment.getString(R.string.please_wait)
                fragment.progressDialog.showLoading(fragment.activity, message)
            }
        }
    }
}
