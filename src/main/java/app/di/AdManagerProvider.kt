/*
 * Koin definition that builds an AdManager around the AdsService found in the scope.
 */
package app.di

import app.service.AdsService
import app.ui.AdManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AdManagerProvider : (Scope, DefinitionParameters) -> AdManager {
    override fun invoke(scope: Scope, params: DefinitionParameters): AdManager {
        // AdsService must be resolvable from scope before any AdManager is built.
        val adsService = scope.get<AdsService>()
        // The definition parameters are ignored, and each call returns a new AdManager.
        return AdManager(adsService)
    }
}
