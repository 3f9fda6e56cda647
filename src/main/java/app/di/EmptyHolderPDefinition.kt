/*
 * Supplies EmptyHolderP to Koin as a definition function taking scope and parameters; the object
 * itself keeps no state between calls.
 */
package app.di

import app.ui.dialog.EmptyHolderP

/**
 * Builds a fresh EmptyHolderP on every call and needs nothing from the scope.
 */
object EmptyHolderPDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, EmptyHolderP> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): EmptyHolderP {
    return EmptyHolderP()
  }
}
