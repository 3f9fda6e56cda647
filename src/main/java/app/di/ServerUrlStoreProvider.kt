/*
 * Builds a ServerUrlStore from the SharedPreferences and Logger registered in the Koin scope. Both
 * are resolved by type alone without a qualifier, and a missing definition makes the lookup throw.
 */
package app.di

import android.content.SharedPreferences
import app.analytics.logging.Logger
import app.session.ServerUrlStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ServerUrlStoreProvider : (Scope, DefinitionParameters) -> ServerUrlStore {
    override fun invoke(scope: Scope, params: DefinitionParameters): ServerUrlStore {
        val prefs: SharedPreferences = scope.get()
        val logger: Logger = scope.get()
        return ServerUrlStore(prefs, logger)
    }
}
