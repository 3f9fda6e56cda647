/*
 * Koin definition for EmptyDialogStubG, in the Scope-and-parameters function form that Koin
 * accepts as a definition.
 */
package app.di

import app.ui.dialog.EmptyDialogStubG

/**
 * Builds a fresh EmptyDialogStubG on every call and needs nothing from the scope.
 */
object EmptyDialogStubGDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, EmptyDialogStubG> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): EmptyDialogStubG {
    // Uses the no-argument constructor.
    return EmptyDialogStubG()
  }
}
