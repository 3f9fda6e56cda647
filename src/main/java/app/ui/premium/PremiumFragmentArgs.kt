/*
 * Holds the premium screen's three optional string arguments, each defaulting to null. fromBundle
 * first points the bundle at this class's class loader, then reads each value by key, giving null
 * for any key the bundle lacks.
 */
package app.ui.premium

import android.os.Bundle
import androidx.navigation.NavArgs

data class PremiumFragmentArgs(
    val from: String? = null,
    val msg: String? = null,
    val userAsJson: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PremiumFragmentArgs {
            bundle.setClassLoader(PremiumFragmentArgs::class.java.classLoader)
            val from = if (bundle.containsKey("from")) bundle.getString("from") else null
            val msg = if (bundle.containsKey("msg")) bundle.getString("msg") else null
            val userAsJson = if (bundle.containsKey("userAsJson")) bundle.getString("userAsJson") else null
            return PremiumFragmentArgs(from, msg, userAsJson)
        }
    }
}
