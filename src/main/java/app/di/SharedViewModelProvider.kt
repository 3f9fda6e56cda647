/*
 * Koin definition for SharedViewModel; it requests nothing from the scope, so it works regardless
 * of other registrations.
 */
package app.di

import app.support.viewmodel.SharedViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns a fresh SharedViewModel per call; scope and parameters are ignored.
 */
object SharedViewModelProvider : (Scope, DefinitionParameters) -> SharedViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): SharedViewModel {
        return SharedViewModel()
    }
}
