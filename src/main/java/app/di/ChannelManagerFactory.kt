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
object ChannelManagerFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SocketEmitter> {

    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters
    ): SocketEmitter = SocketEmitter(
    gson = p1.b(com.google.gson.Gson::class, null, null),
    socketManager = p1.b(SocketManager::class, null, null),
    messageRepository = p1.b(MessageRepository::class, null, null),
    chatRepository = p1.b(ChatRepository::class, null, null),
    appStorage = p1.b(AppStorage::class, null, null),
    )

}
