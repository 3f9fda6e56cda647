/*
 * Supplies EmptyHolderN to Koin as a definition function taking scope and parameters; the object
 * itself keeps no state between calls.
 */
package app.di

import app.ui.dialog.EmptyHolderN

/**
 * Builds a fresh EmptyHolderN on every call and needs nothing from the scope.
 */
object EmptyHolderNDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, EmptyHolderN> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): EmptyHolderN {
    return EmptyHolderN()
  }
}
