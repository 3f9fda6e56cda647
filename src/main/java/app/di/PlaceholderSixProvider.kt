/*
 * Koin definition for PlaceholderSix; it requests nothing from the scope, so it works regardless
 * of other registrations.
 */
package app.di

import app.ui.dialog.PlaceholderSix
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns a fresh PlaceholderSix per call; scope and parameters are ignored.
 */
object PlaceholderSixProvider : (Scope, DefinitionParameters) -> PlaceholderSix {
    override fun invoke(scope: Scope, params: DefinitionParameters): PlaceholderSix {
        return PlaceholderSix()
    }
}
