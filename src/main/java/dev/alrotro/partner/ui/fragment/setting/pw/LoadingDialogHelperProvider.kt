/*
 * Wraps a component as a () -> LoadingDialogHelper, so the dialog helper can be fetched later, for
 * example from a lazy delegate, instead of at construction. The constructor is internal, so only
 * this module builds it.
 */
package dev.alrotro.partner.ui.fragment.setting.pw

import android.content.ComponentCallbacks
import app.ui.dialog.LoadingDialogHelper
import app.util.rootScope
import org.koin.android.ext.android.getKoin

class LoadingDialogHelperProvider internal constructor(private val componentCallbacks: ComponentCallbacks) :
    Function0<LoadingDialogHelper> {
    /**
     * Looks up the shared LoadingDialogHelper from Koin's root scope on every invoke.
     */
    override fun invoke(): LoadingDialogHelper {
        return componentCallbacks.getKoin()
            .rootScope
            .get<LoadingDialogHelper>()
    }
}
