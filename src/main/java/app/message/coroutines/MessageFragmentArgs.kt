/*
 * Holds the message screen's single navigation argument, id, and rebuilds it from a Bundle, using
 * 0 when the key is absent.
 */
package app.message.coroutines

import android.os.Bundle
import androidx.navigation.NavArgs

data class MessageFragmentArgs(val id: Int = 0) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessageFragmentArgs {
            // The class loader is set before reading, so the bundle unparcels with this class's
            // loader.
            bundle.classLoader = MessageFragmentArgs::class.java.classLoader
            return MessageFragmentArgs(
                if (bundle.containsKey("id")) {
                    bundle.getInt("id")
                } else {
                    0
                }
            )
        }
    }
}
