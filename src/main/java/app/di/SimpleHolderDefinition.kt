/*
 * Supplies a Koin definition that creates a new PlaceholderViewModel on each call, ignoring both
 * the scope and the parameters.
 */
package app.di

import app.viewmodel2.PlaceholderViewModel

object SimpleHolderDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PlaceholderViewModel> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): PlaceholderViewModel {
    return PlaceholderViewModel()
  }
}
