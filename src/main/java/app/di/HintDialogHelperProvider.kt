/*
 * Koin definition supplying HintDialogHelper; how often a new helper is actually made depends on
 * whether it is registered as single or factory.
 */
package app.di

import app.ui.dialog.HintDialogHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns a fresh HintDialogHelper per call; scope and parameters are ignored.
 */
object HintDialogHelperProvider : (Scope, DefinitionParameters) -> HintDialogHelper {
    override fun invoke(scope: Scope, params: DefinitionParameters): HintDialogHelper {
        return HintDialogHelper()
    }
}
