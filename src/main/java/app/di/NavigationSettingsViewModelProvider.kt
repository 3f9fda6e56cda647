/*
 * Koin definition for the SettingsViewModel in app.settings.navigation; the import fixes that
 * class, so a same-named class elsewhere needs its own definition.
 */
package app.di

import app.settings.navigation.SettingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns a fresh SettingsViewModel per call; scope and parameters are ignored.
 */
object NavigationSettingsViewModelProvider : (Scope, DefinitionParameters) -> SettingsViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): SettingsViewModel {
        return SettingsViewModel()
    }
}
