/*
 * Koin definition for EmptyDialogStubJ, in the Scope-and-parameters function form that Koin
 * accepts as a definition.
 */
package app.di

import app.ui.dialog.EmptyDialogStubJ

/**
 * Builds a fresh EmptyDialogStubJ on every call and needs nothing from the scope.
 */
object EmptyDialogStubJDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, EmptyDialogStubJ> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): EmptyDialogStubJ {
    // Uses the no-argument constructor.
    return EmptyDialogStubJ()
  }
}
