/*
 * Hosts a pop-up screen whose back press is governed by a stored preference; when allowed, it
 * notifies the event bus and starts HomeActivity if it is not on screen before closing.
 */
package dev.alrotro.partner.ui.activity.popup

import android.content.Intent
import android.os.Bundle
import app.prefs.cache.PreferenceKey
import app.ui.activity.base.BaseActivity
import app.ui.popup.PopupViewModel
import app.analytics.ScreenStack
import dev.alrotro.partner.ui.activity.home.HomeActivity
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PopUpActivity : BaseActivity() {

  val viewModel by viewModel<PopupViewModel>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_pop_up)
  }

  override fun onBackPressed() {
    // The flag defaults to true, so back works unless the preference was stored as false; in that
    // case the press is ignored and the pop-up stays open.
    val canDismissPopup = viewModel.preferences.getBoolean(PreferenceKey.POPUP_CAN_DISMISS, true)
    if (!canDismissPopup) return

    if (canDismissPopup) {
      eventBus.popupClosed()
      if (!ScreenStack.isOnScreen(HomeActivity::class.java.simpleName)) {
        startActivity(Intent(this, HomeActivity::class.java))
      }
      super.onBackPressed()
    }
  }

}
