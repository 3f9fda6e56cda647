package dev.alrotro.partner.ui.fragment.setting.pw

import android.content.ComponentCallbacks
import app.ui.dialog.LoadingDialogHelper as SessionManager
import app.util.rootScope
import org.koin.android.ext.android.getKoin

class SessionManagerProvider internal constructor(private val componentCallbacks: ComponentCallbacks) :
    Function0<SessionManager> {
    /**
     * Looks up the shared SessionManager from Koin's root scope on every invoke.
     */
    override fun invoke(): SessionManager {
        return componentCallbacks.getKoin()
            .rootScope
            .get<SessionManager>()
    }
}
