/*
 * Navigation arguments for the feeds screen, holding one optional search query read from a Bundle.
 */
package app.feeds.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class FeedsFragmentArgs(
    val query: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FeedsFragmentArgs {
            bundle.setClassLoader(FeedsFragmentArgs::class.java.classLoader)
            val __query : String?
            if (bundle.containsKey("query")) {
                __query = bundle.getString("query")
            } else {
                __query = null
            }
            return FeedsFragmentArgs(__query)
        }
    }
}
