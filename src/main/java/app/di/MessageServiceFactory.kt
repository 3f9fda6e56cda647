/*
 * Koin definition that constructs MessageService from the Android Context, the chat and message
 * repositories and AppPrefs; MessageFragmentViewModelFactory then requests MessageService.
 */
package app.di

import android.content.Context
import app.database.repository.ChatRepository
import app.database.repository.MessageRepository
import app.service.MessageService
import app.session.AppPrefs

object MessageServiceFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, MessageService> {

    /**
     * Context is obtained through a typed lookup rather than androidContext(), so it relies on a
     * Context binding being present in the scope.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): MessageService {
        // Four dependencies are resolved by type without qualifiers, in the order the
        // MessageService constructor takes them. The parameters argument is unused.
        return MessageService(
            scope.get<Context>(Context::class, null, null),
            scope.get<ChatRepository>(ChatRepository::class, null, null),
            scope.get<MessageRepository>(MessageRepository::class, null, null),
            scope.get<AppPrefs>(AppPrefs::class, null, null)
        )
    }
}
