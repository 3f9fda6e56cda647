/*
 * Supplies EmptyHolderS to Koin as a definition function taking scope and parameters; the object
 * itself keeps no state between calls.
 */
package app.di

import app.ui.dialog.EmptyHolderS

/**
 * Builds a fresh EmptyHolderS on every call and needs nothing from the scope.
 */
object EmptyHolderSDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, EmptyHolderS> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): EmptyHolderS {
    return EmptyHolderS()
  }
}
