/*
 * Carries one Int navigation argument, id, and rebuilds it from a Bundle, defaulting to 0.
 */
package feedview

import android.os.Bundle
import androidx.navigation.NavArgs
import app.util.BundleHelper

data class FeedViewActivityArgs(
  val id: Int = 0
 ) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FeedViewActivityArgs {
      var id : Int = 0
      // The id is read only when BundleHelper.hasKey reports the key; otherwise it stays 0.
      if (BundleHelper.hasKey(FeedViewActivityArgs::class.java, bundle, "id")) {
        id = bundle.getInt("id")
      }
      return FeedViewActivityArgs(id)
    }
  }
}
