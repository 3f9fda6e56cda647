/*
 * Java-facing helpers in one object. showView, hideView and hideViews route through show and hide,
 * and runOnFragment, withFragment and the runOnUi extension route through runOnMain, so behavior
 * changes belong in those base methods.
 */
package app.util

import android.content.res.Resources
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModel
import app.calendar.view.hide
import app.calendar.view.show
import com.google.android.material.button.MaterialButton
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import kotlinx.coroutines.launch as launchIn

/**
 * Small helpers the screens and services call in their Java-style form (CoroutineUtils.show(view)).
 */
object CoroutineUtils {

    /**
     * Null views are ignored; hideViews relies on this for null list entries.
     */
    fun show(view: View?) { view?.show() }

    fun hide(view: View?) { view?.hide() }

    fun showView(view: View?) = show(view)

    fun hideView(view: View?) = hide(view)

    fun hideViews(views: List<View?>) = views.forEach { hide(it) }

    fun scope(context: CoroutineContext) = CoroutineScope(context)

    /**
     * Uses the library launch through its launchIn alias, with the scope's context and default
     * start.
     */
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launchIn(block = block)

    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    /**
     * Truncates toward zero with the device density: 8 at 2.625 gives 21, and 1 at 0.75 gives 0.
     */
    fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).toInt()

    @JvmStatic
    fun <T> listOf(element: T): List<T> = kotlin.collections.listOf(element)

    /** Runs the action on the main thread while the fragment is attached to an activity. */
    fun runOnMain(fragment: Fragment, action: () -> Unit) {
        // A detached fragment has no activity and the action is dropped; on the main thread
        // runOnUiThread runs it at once, otherwise it is posted.
        fragment.activity?.runOnUiThread(action)
    }

    fun runOnFragment(fragment: Fragment, action: () -> Unit) = runOnMain(fragment, action)

    fun withFragment(fragment: Fragment, action: () -> Unit) = runOnMain(fragment, action)

    /** Koin's view model of the owner (a fragment's own, or an activity's shared one). */
    fun <T : ViewModel> resolveViewModel(
        owner: ViewModelStoreOwner,
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parameters: (() -> DefinitionParameters)?
    ): T = owner.getViewModel(clazz, qualifier, parameters)

    /** Gives a tab button the outlined look of an unselected tab. */
    fun styleButton(button: MaterialButton) {
        // A 1 dp stroke, 3 px at density 3.0, with a transparent tint so only the outline shows.
        button.strokeWidth = dp(1)
        button.backgroundTintList = android.content.res.ColorStateList.valueOf(android.graphics.Color.TRANSPARENT)
    }
}
