package dev.alrotro.partner.ui.fragment.setting.pw

import android.content.ComponentCallbacks
import app.bradelin.FlashbarHelper as SettingsStore
import app.util.rootScope
import org.koin.android.ext.android.getKoin

class SettingsStoreProvider internal constructor(private val componentCallbacks: ComponentCallbacks) :
    Function0<SettingsStore> {
    /**
     * Looks up the shared SettingsStore from Koin's root scope on every invoke.
     */
    override fun invoke(): SettingsStore {
        return componentCallbacks.getKoin()
            .rootScope
            .get<SettingsStore>()
    }
}
