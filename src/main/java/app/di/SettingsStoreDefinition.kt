/*
 * Koin definition for SettingsStore, which LoggerProvider resolves before it builds Logger; it
 * fails if Koin has no Android Context.
 */
package app.di

import app.analytics.logging.SettingsStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SettingsStoreDefinition : (Scope, DefinitionParameters) -> SettingsStore {
    override fun invoke(scope: Scope, params: DefinitionParameters): SettingsStore {
        // SettingsStore needs only the context, so it resolves without other definitions.
        return SettingsStore(scope.androidContext())
    }
}
