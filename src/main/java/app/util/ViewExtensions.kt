/*
 * Small Kotlin extensions that forward to CoroutineUtils, plus a Bundle key check that sets the
 * class loader before reading.
 */
package app.util

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Runs the action on the main thread while the fragment is attached to an activity. */
fun Fragment.runOnUi(action: () -> Unit) = CoroutineUtils.runOnMain(this, action)

fun onFragment(fragment: Fragment, action: () -> Unit) = CoroutineUtils.runOnMain(fragment, action)

fun Int.dp(): Int = CoroutineUtils.dp(this)

object BundleHelper {

    @JvmStatic
    fun hasKey(clazz: Class<*>, bundle: Bundle, key: String): Boolean {
        // containsKey unparcels the bundle, and custom Parcelable values in it need the caller's
        // class loader to load.
        bundle.classLoader = clazz.classLoader
        return bundle.containsKey(key)
    }
}

val Int?.intOrZero: Int get() = this ?: 0
