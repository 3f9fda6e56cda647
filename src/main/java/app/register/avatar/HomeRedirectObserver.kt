/*
 * Opens HomeActivity when its observed Boolean emits, whatever the value; CLEAR_TASK with NEW_TASK
 * removes the existing task's activities, so back navigation cannot return here.
 */
package app.register.avatar

import android.content.Intent
import androidx.lifecycle.Observer
import dev.alrotro.partner.ui.activity.home.HomeActivity

class HomeRedirectObserver(private val observer: AvatarStateObserver) : Observer<Boolean> {
  override fun onChanged(t: Boolean) {
    val homeIntent = Intent(observer.fragment.activity, HomeActivity::class.java)
    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    observer.fragment.startActivity(homeIntent)
  }
}
