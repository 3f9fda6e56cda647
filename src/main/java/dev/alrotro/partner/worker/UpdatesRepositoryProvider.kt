/*
 * Function0 that resolves UpdateService from the given Koin scope each time it is invoked.
 */
package dev.alrotro.partner.worker

import app.update.UpdateService
import org.koin.core.scope.Scope

class UpdatesRepositoryProvider internal constructor(private val scope: Scope) :
    Function0<UpdateService> {
    override fun invoke(): UpdateService {
        return scope.get<UpdateService>()
    }
}
