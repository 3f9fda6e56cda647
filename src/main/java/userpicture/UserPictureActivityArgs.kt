/*
 * Carries one nullable String navigation argument, photo, and rebuilds it from a Bundle,
 * defaulting to null.
 */
package userpicture

import android.os.Bundle
import androidx.navigation.NavArgs
import app.util.BundleHelper

data class UserPictureActivityArgs(
  val photo: String? = null
 ) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UserPictureActivityArgs {
      var photo : String? = null
      // The photo is read only when BundleHelper.hasKey reports the key; otherwise it stays null.
      if (BundleHelper.hasKey(UserPictureActivityArgs::class.java, bundle, "photo")) {
        photo = bundle.getString("photo")
      }
      return UserPictureActivityArgs(photo)
    }
  }
}
