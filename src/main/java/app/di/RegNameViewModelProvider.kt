/*
 * Koin definition for RegNameViewModel that first resolves all seven dependencies into locals and
 * only then calls the constructor.
 */
package app.di

import app.analytics.DeviceHelper
import app.analytics.logging.Logger
import app.db.user.UserSettingStorage
import app.data.network.RestRepository
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.session.AppPrefs
import app.ui.auth.regname.RegNameViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each invocation builds a new RegNameViewModel; all seven dependencies must be registered, or
 * scope.get throws.
 */
object RegNameViewModelProvider : (Scope, DefinitionParameters) -> RegNameViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): RegNameViewModel {
        // Each get() takes its type from the declared local type, so changing a declaration
        // changes the binding that is requested.
        val prefsCache: PrefsCache = scope.get()
        val appPrefs: AppPrefs = scope.get()
        val deviceHelper: DeviceHelper = scope.get()
        // The local is named api but holds RestRepository; lookup goes by type alone, not by name.
        val api: RestRepository = scope.get()
        val userStorage: UserSettingStorage = scope.get()
        val appStorage: AppStorage = scope.get()
        // Logger is resolved last; because every lookup finishes before construction, a failure
        // anywhere means the constructor is never reached.
        val logger: Logger = scope.get()

        // Arguments are positional, so their order must match the constructor's parameter order.
        return RegNameViewModel(
            prefsCache,
            appPrefs,
            deviceHelper,
            api,
            userStorage,
            appStorage,
            logger
        )
    }
}
