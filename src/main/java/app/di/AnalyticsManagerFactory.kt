/*
 * Koin definition that builds AnalyticsManager from ten lookups in the scope.
 */
package app.di

import app.analytics.AnalyticsManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AnalyticsManagerFactory : (Scope, DefinitionParameters) -> AnalyticsManager {
    override fun invoke(scope: Scope, params: DefinitionParameters): AnalyticsManager =
        AnalyticsManager(
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get()
        )
}
