/*
 * Koin definition for ProfileHolder; it requests nothing from the scope, so it works regardless of
 * other registrations.
 */
package app.di

import app.ui.dialog.ProfileHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns a fresh ProfileHolder per call; scope and parameters are ignored.
 */
object ProfileHolderProvider : (Scope, DefinitionParameters) -> ProfileHolder {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileHolder {
        return ProfileHolder()
    }
}
