/*
 * Resolves RestRepository from the given Koin scope; as a Function0 it can be passed straight to
 * lazy.
 */
package dev.alrotro.partner.worker

import app.data.network.RestRepository
import org.koin.core.scope.Scope

class MessagesRepositoryProvider internal constructor(private val scope: Scope) :
    Function0<RestRepository> {
    override fun invoke(): RestRepository {
        return scope.get<RestRepository>()
    }
}
