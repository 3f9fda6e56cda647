/*
 * Koin definition for HomeActivityViewModel; the constructor takes nothing, so this definition has
 * no dependency on any other binding in the scope.
 */
package app.di

import app.home.viewmodel.HomeActivityViewModel

/**
 * Builds a fresh HomeActivityViewModel on every call and needs nothing from the scope.
 */
object HomeActivityViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, HomeActivityViewModel> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): HomeActivityViewModel {
    return HomeActivityViewModel()
  }
}
