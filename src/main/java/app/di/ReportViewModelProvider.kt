/*
 * Koin definition that hands back a new PlaceholderViewModel per invocation, taking nothing from
 * the scope or parameters.
 */
package app.di

import app.viewmodel.PlaceholderViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ReportViewModelProvider : (Scope, DefinitionParameters) -> PlaceholderViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): PlaceholderViewModel {
        return PlaceholderViewModel()
    }
}
