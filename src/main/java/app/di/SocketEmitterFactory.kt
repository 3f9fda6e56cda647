/*
 * Koin definition for SocketEmitter, which joins the SocketManager with Gson, the message and chat
 * repositories and AppStorage.
 */
package app.di

import app.database.repository.ChatRepository
import app.database.repository.MessageRepository
import app.network.socket.SocketEmitter
import app.network.socket.SocketManager
import app.prefs.cache.AppStorage

/**
 * Builds a SocketEmitter. Its socketManager argument is the SocketManager, and appStorage is
 * AppStorage, each looked up by class from scope.
 */
object SocketEmitterFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SocketEmitter> {

    /**
     * Named arguments are evaluated in written order, so Gson is resolved first and AppStorage
     * last; this order does not have to follow the constructor.
     */
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): SocketEmitter = SocketEmitter(
    gson = scope.get(com.google.gson.Gson::class, null, null),
    socketManager = scope.get(SocketManager::class, null, null),
    messageRepository = scope.get(MessageRepository::class, null, null),
    chatRepository = scope.get(ChatRepository::class, null, null),
    appStorage = scope.get(AppStorage::class, null, null),
    )

}
