/*
 * Drives a loading dialog from a Resource's status: shown while LOADING, dismissed on SUCCESS or
 * ERROR; success then calls the fragment's fetchEditProfile, and error shows the Resource message
 * through flashbarHelper.
 */
package app.register.avatar

import androidx.lifecycle.Observer
import app.data.model.common.Resource
import app.data.model.common.Status
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.register.avatar.RegAvatarFragment

class AvatarDialogObserver(private val fragment: RegAvatarFragment) : Observer<Any> {
  override fun onChanged(t: Any) {
    val res = t as Resource<*>
    when (res.status) {
      Status.SUCCESS -> {
        fragment.loadingDialog.dismissLoading()
        // fetch edit profile
        fragment.fetchEditProfile()
      }
      Status.ERROR -> {
        fragment.loadingDialog.dismissLoading()
        fragment.flashbarHelper.showToast(res.message)
      }
      Status.LOADING -> {
        // show Dialog
        fragment.loadingDialog.showLoading(fragment.activity, fragment.getString(R.string.please_wait))
      }
    }
  }
}
