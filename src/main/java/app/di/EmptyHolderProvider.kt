/*
 * Koin definition returning a fresh EmptyHolder each time it runs; the scope and parameters go
 * unused.
 */
package app.di

import app.ui.dialog.EmptyHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EmptyHolderProvider : (Scope, DefinitionParameters) -> EmptyHolder {
    override fun invoke(scope: Scope, params: DefinitionParameters): EmptyHolder {
        return EmptyHolder()
    }
}
