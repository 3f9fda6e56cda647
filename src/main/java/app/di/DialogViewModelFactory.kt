/*
 * Koin definition for DialogViewModel, typed as the Scope-and-parameters function that Koin takes
 * as a definition.
 */
package app.di

import app.ui.dialog.DialogViewModel

object DialogViewModelFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, DialogViewModel> {

    /**
     * Reads neither scope nor parameters; each call returns a new DialogViewModel.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): DialogViewModel {
        return DialogViewModel()
    }
}
