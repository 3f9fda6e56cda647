/*
 * Koin definition function that supplies EmptyDialogViewModel; whether one instance is shared or a
 * new one is made per request depends on how it is registered.
 */
package app.di

import app.ui.dialog.EmptyDialogViewModel

object EmptyDialogViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, EmptyDialogViewModel> {

    /**
     * Reads neither scope nor parameters; each call returns a new EmptyDialogViewModel.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): EmptyDialogViewModel {
        return EmptyDialogViewModel()
    }
}
