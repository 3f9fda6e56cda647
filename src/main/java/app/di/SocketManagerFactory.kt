/*
 * Koin definition for SocketManager whose seven lookups take their types from SocketManager's
 * constructor parameters, in order.
 */
package app.di

import app.network.socket.SocketManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SocketManagerFactory : (Scope, DefinitionParameters) -> SocketManager {
    override fun invoke(scope: Scope, params: DefinitionParameters): SocketManager =
        SocketManager(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}
