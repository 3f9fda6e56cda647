/*
 * Carries one Int navigation argument, index, and rebuilds it from a Bundle, defaulting to 0.
 */
package likes

import android.os.Bundle
import androidx.navigation.NavArgs
import app.util.BundleHelper

data class LikesActivityArgs(
  val index: Int = 0
 ) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LikesActivityArgs {
      var index : Int = 0
      // The index is read only when BundleHelper.hasKey reports the key; otherwise it stays 0.
      if (BundleHelper.hasKey(LikesActivityArgs::class.java, bundle, "index")) {
        index = bundle.getInt("index")
      }
      return LikesActivityArgs(index)
    }
  }
}
