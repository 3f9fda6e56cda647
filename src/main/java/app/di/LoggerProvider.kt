/*
 * Koin definition for Logger that wraps the SettingsStore binding; the RegAvatar, RegName,
 * SearchFragment and ShareLinkHandler factories all request Logger.
 */
package app.di

import app.analytics.logging.Logger
import app.analytics.logging.SettingsStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoggerProvider : (Scope, DefinitionParameters) -> Logger {
    override fun invoke(scope: Scope, params: DefinitionParameters): Logger {
        // SettingsStore is built from context alone, so resolving it here cannot recurse into
        // Logger.
        val settingsStore: SettingsStore = scope.get()
        return Logger(settingsStore)
    }
}
