/*
 * Koin definition that builds a new EmptyDialogStub on every call, ignoring both the scope and any
 * parameters.
 */
package app.di

import app.ui.dialog.EmptyDialogStub
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EmptyDialogStubProvider : (Scope, DefinitionParameters) -> EmptyDialogStub {
    override fun invoke(scope: Scope, params: DefinitionParameters): EmptyDialogStub {
        return EmptyDialogStub()
    }
}
