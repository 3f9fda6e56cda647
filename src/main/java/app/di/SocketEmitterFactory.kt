package app.di

import app.database.repository.ChatRepository
import app.database.repository.MessageRepository
import app.network.socket.SocketEmitter
import app.network.socket.SocketManager
import app.prefs.cache.AppStorage

/**
 * Builds a SocketEmitter. Its socketManager argument is the SocketManager, and appStorage is
 * AppStorage, each looked up by class from p1.
 */
object SocketEmitterFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SocketEmitter> {

    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters
    ): SocketEmitter = SocketEmitter(
    gson = p1.get(com.google.gson.Gson::class, null, null),
    socketManager = p1.get(SocketManager::class, null, null),
    messageRepository = p1.get(MessageRepository::class, null, null),
    chatRepository = p1.get(ChatRepository::class, null, null),
    appStorage = p1.get(AppStorage::class, null, null),
    )

}
