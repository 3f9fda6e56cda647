/*
 * Holds the likes screen's navigation argument, a single integer index defaulting to 0, and
 * rebuilds it from a Bundle.
 */
package app.ui.likes

import android.os.Bundle
import androidx.navigation.NavArgs

data class LikesArgs(
    val index: Int = 0
) : NavArgs {

    override fun toString(): String = "LikesFragmentArgs(index=$index)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LikesArgs {
            bundle.classLoader = LikesArgs::class.java.classLoader
            // A missing "index" key falls back to 0, matching the constructor default.
            val index = if (bundle.containsKey("index")) {
                bundle.getInt("index")
            } else {
                0
            }
            return LikesArgs(index)
        }
    }
}
