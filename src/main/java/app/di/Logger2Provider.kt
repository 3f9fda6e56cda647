package app.di

import app.analytics.logging.Logger2
import app.analytics.logging.SettingsStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object Logger2Provider : (Scope, DefinitionParameters) -> Logger2 {
    override fun invoke(scope: Scope, params: DefinitionParameters): Logger2 {
        // SettingsStore is built from context alone, so resolving it here cannot recurse into
        // Logger2.
        val settingsStore: SettingsStore = scope.get()
        return Logger2(settingsStore)
    }
}
