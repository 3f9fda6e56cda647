/*
 * Holds the profile screen's navigation argument, a user id, and rebuilds it from a Bundle.
 */
package app.profile.fragment.helpers

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProfileFragmentArgs(val id: Int = 0) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileFragmentArgs {
            bundle.classLoader = ProfileFragmentArgs::class.java.classLoader
            val id: Int
            // When the "id" key is missing, the id is 0, the same as the constructor default.
            if (bundle.containsKey("id")) {
                id = bundle.getInt("id")
            } else {
                id = 0
            }
            return ProfileFragmentArgs(id)
        }
    }
}
