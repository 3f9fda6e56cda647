/*
 * Base fragment that gets a logger, Gson and an analytics publisher from Koin and reports resume,
 * pause and destroy as events. Each event carries the subclass's class name and the optional
 * fragmentId. Subclasses override releaseViewState, which runs right after the view is destroyed.
 */
package app.base.fragment

import androidx.fragment.app.Fragment
import app.analytics.AnalyticsManager
import app.analytics.ScreenStack
import app.analytics.logging.Logger
import dev.alrotro.partner.data.model.api.event.GeneralEvent
import com.google.gson.Gson
import org.koin.android.ext.android.inject

abstract class BaseFragment : Fragment() {

    val logger: Logger by inject()
    val gson: Gson by inject()
    val eventPublisher: AnalyticsManager by inject()

    /**
     * Stays null until a subclass or caller sets it, and every event sends it as it is.
     */
    var fragmentId: Int? = null

    open fun releaseViewState() {}

    /**
     * Uses the runtime class, so a subclass named ProfileFragment reports "ProfileFragment", not
     * "BaseFragment".
     */
    fun getScreenName(): String = javaClass.simpleName

    fun sendEvent(action: String) {
        val screenName = getScreenName()
        eventPublisher.trackEvent(GeneralEvent(fragmentId, screenName, action, null))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViewState()
    }

    override fun onDestroy() {
        super.onDestroy()
        sendEvent("destroy")
    }

    override fun onResume() {
        super.onResume()
        sendEvent("resume")
    }

    override fun onPause() {
        ScreenStack.debugEnabled = false
        super.onPause()
        sendEvent("pause")
    }
}
