/*
 * Supplies a Koin definition that creates a new EmptyDialogStubJ1 on each call, ignoring both the
 * scope and the parameters.
 */
package app.di

import app.ui.dialog.EmptyDialogStubJ1

object EmptyDialogStubJ1Definition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, EmptyDialogStubJ1> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): EmptyDialogStubJ1 {
    return EmptyDialogStubJ1()
  }
}
