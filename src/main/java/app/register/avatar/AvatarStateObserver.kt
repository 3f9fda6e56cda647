/*
 * Mirrors a Resource status onto the avatar screen's register button and progress bar, and on
 * success starts the hand-off to the home screen. Success builds a one-shot liveData that runs
 * ResetLocationAttemptCoroutine and observes it with HomeRedirectObserver, which reaches the
 * fragment through this observer, so the redirect fires only after the reset has emitted.
 */
package app.register.avatar

import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import app.data.model.common.Resource
import app.data.model.common.Status
import app.util.CoroutineUtils
import com.google.android.material.button.MaterialButton
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.register.avatar.RegAvatarFragment

class AvatarStateObserver(val fragment: RegAvatarFragment) : Observer<Any> {
  override fun onChanged(t: Any) {
    val res = t as Resource<*>
    when (res.status) {
      Status.SUCCESS -> {
        fragment.resetButtonState()

        // reset the location attempt counter, then go to the home screen
        val viewModel = fragment.avatarViewModel
        liveData<Boolean> { ResetLocationAttemptCoroutine(viewModel).emitReset(this) }.observe(
          fragment.viewLifecycleOwner,
          HomeRedirectObserver(this)
        )
      }
      Status.ERROR -> {
        fragment.resetButtonState()
        fragment.flashbarHelper.showToast(res.message)
      }
      Status.LOADING -> {
        // Each view lookup is null-checked because fragment.view is null when no view exists; the
        // button is disabled so it cannot be pressed again while loading.
        val registerBtn  = fragment.view?.findViewById<MaterialButton>(
          R.id.register_btn
        );if(registerBtn !=null){
          registerBtn.isEnabled = false}
        val btn  = fragment.view?.findViewById<MaterialButton>(
          R.id.register_btn
        );if(btn !=null){
          btn.text = ""}

        val progressBar = fragment.view?.findViewById<ProgressBar>(
          R.id.login_pb
        )
        if (progressBar != null) {
          CoroutineUtils.show(progressBar)
        }
      }
    }
  }
}
