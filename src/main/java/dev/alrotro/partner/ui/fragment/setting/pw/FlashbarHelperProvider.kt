/*
 * Wraps a component as a () -> FlashbarHelper, so the helper can be fetched later, for example
 * from a lazy delegate, instead of at construction. The constructor is internal, so only this
 * module builds it.
 */
package dev.alrotro.partner.ui.fragment.setting.pw

import android.content.ComponentCallbacks
import app.bradelin.FlashbarHelper
import app.util.rootScope
import org.koin.android.ext.android.getKoin

class FlashbarHelperProvider internal constructor(private val componentCallbacks: ComponentCallbacks) :
    Function0<FlashbarHelper> {
    /**
     * Looks up the shared FlashbarHelper from Koin's root scope on every invoke.
     */
    override fun invoke(): FlashbarHelper {
        return componentCallbacks.getKoin()
            .rootScope
            .get<FlashbarHelper>()
    }
}
