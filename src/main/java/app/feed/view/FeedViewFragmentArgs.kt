/*
 * Holds the feed view screen's single navigation argument, a post id, and rebuilds it from a
 * Bundle.
 */
package app.feed.view

import android.os.Bundle
import androidx.navigation.NavArgs

class FeedViewFragmentArgs(
        val id: Int = 0
) : NavArgs {
        companion object {
                @JvmStatic
                fun fromBundle(bundle: Bundle): FeedViewFragmentArgs {
                        bundle.classLoader = FeedViewFragmentArgs::class.java.classLoader
                        // A bundle without an "id" key yields 0, the constructor default, so a
                        // missing id looks the same as an explicit 0.
                        val __id: Int = if (bundle.containsKey("id")) {
                                bundle.getInt("id")
                        } else {
                                0
                        }
                        return FeedViewFragmentArgs(__id)
                }
        }

        /**
         * Using the id as the hash keeps equal args with equal hashes, since equals compares only
         * the id.
         */
        override fun hashCode(): Int {
                return id
        }

        override fun toString(): String {
                return "FeedViewFragmentArgs(id=$id)"
        }

        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is FeedViewFragmentArgs) return false
                if (id != other.id) return false
                return true
        }
}
