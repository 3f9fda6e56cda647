/*
 * Koin definition that wraps the scope's PrefsCache in a new DialogHolder; the definition
 * parameters are not read.
 */
package app.di

import app.ui.dialog.DialogHolder
import app.prefs.cache.PrefsCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DialogHolderProvider : (Scope, DefinitionParameters) -> DialogHolder {
    override fun invoke(scope: Scope, params: DefinitionParameters): DialogHolder {
        // Resolution fails at creation time if no PrefsCache is registered in scope.
        val prefsCache: PrefsCache = scope.get()
        return DialogHolder(prefsCache)
    }
}
