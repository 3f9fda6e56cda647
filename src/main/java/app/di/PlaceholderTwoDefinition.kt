/*
 * Koin definition for PlaceholderTwo; the constructor takes nothing, so no other binding has to be
 * registered for it.
 */
package app.di

import app.ui.dialog.PlaceholderTwo

/**
 * Builds a fresh PlaceholderTwo on every call and needs nothing from the scope.
 */
object PlaceholderTwoDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PlaceholderTwo> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): PlaceholderTwo {
    return PlaceholderTwo()
  }
}
