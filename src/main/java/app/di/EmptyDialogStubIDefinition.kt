/*
 * Koin definition for EmptyDialogStubI, in the Scope-and-parameters function form that Koin
 * accepts as a definition.
 */
package app.di

import app.ui.dialog.EmptyDialogStubI

/**
 * Builds a fresh EmptyDialogStubI on every call and needs nothing from the scope.
 */
object EmptyDialogStubIDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, EmptyDialogStubI> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): EmptyDialogStubI {
    // Uses the no-argument constructor.
    return EmptyDialogStubI()
  }
}
