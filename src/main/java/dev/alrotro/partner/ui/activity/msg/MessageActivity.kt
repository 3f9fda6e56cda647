/*
 * Opens one chat for a chat id taken from a deep-link URI or from intent extras, then navigates
 * the message nav host to the message fragment with that id, finishing at once when no positive id
 * results. On back, an open sticker or ready-message dialog in the fragment is closed first.
 * Otherwise the activity finishes, starting HomeActivity first when ScreenStack reports it is not
 * on screen.
 */
package dev.alrotro.partner.ui.activity.msg

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import app.ui.activity.base.BaseActivity
import message.MessageActivityArgs
import app.analytics.ScreenStack
import app.analytics.getPathSegmentAfter
import dev.alrotro.partner.ui.activity.home.HomeActivity
import dev.alrotro.partner.ui.fragment.message.MessageFragment
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class MessageActivity : BaseActivity() {

  /**
   * Chat to open; it stays 0 unless the URI or extras supply an id, and only values above 0 lead
   * to navigation.
   */
  var chatId: Int = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_message)
    intent.data?.let { uri ->
      when {
        // The "?id" check must stay before the plain "id" check, because any URI containing "?id"
        // also contains "id". A non-numeric value leaves the id unchanged.
        uri.toString().contains("?id") -> {
          chatId = uri.getQueryParameter("id")?.toIntOrNull() ?: chatId
        }
        uri.toString().contains("id") -> {
          chatId = getPathSegmentAfter("id", uri)?.toIntOrNull() ?: chatId
        }
        else -> {
          chatId = 0
        }
      }
    }

    // Extras are read after the URI, so when any extras exist they replace the URI id, and a
    // missing "id" key sets both chatId and userId to 0.
    intent?.extras?.let { extras ->
      extras.classLoader = MessageActivityArgs::class.java.classLoader
      val id = if (extras.containsKey("id")) extras.getInt("id") else 0
      chatId = id
      userId = id
    }

    if (chatId > 0) {
      val navController = findNavController(R.id.nav_host_fragment_message)
      val bundle = bundleOf("id" to chatId)
      navController.navigate(R.id.action_global_fragment_message, bundle)
    } else {
      finish()
    }
  }

  override fun onBackPressed() {
    // Takes the first child fragment of the nav host; anything that is not a MessageFragment gives
    // null, which skips both dialog checks.
    val fragment = supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment_message)
        ?.childFragmentManager?.fragments?.get(0) as? MessageFragment

    // hide sticker and ready messages dialogs
    if (fragment != null) {
      if (fragment.isStickerDialogVisible()) {
        fragment.hideStickerDialog()
        return
      }
      if (fragment.isReadyMsgDialogVisible()) {
        fragment.hideReadyMsgDialog()
        return
      }
    }
    if (!ScreenStack.isOnScreen(HomeActivity::class.java.simpleName)) {
      startActivity(Intent(this, HomeActivity::class.java))
    }
    finish()
  }

}
