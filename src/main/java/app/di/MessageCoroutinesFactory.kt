package app.di

import app.analytics.DeviceHelper
import app.data.network.RestRepository
import app.database.repository.ChatRepository
import app.database.repository.MessageRepository
import app.db.user.UserStorage
import app.message.coroutines.MessageFragmentViewModel as MessageCoroutines
import app.network.socket.SocketEmitter
import app.network.socket.SocketManager
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.service.MessageService
import app.service.UserService
import app.session.ServerUrlStore

/**
 * Builds MessageCoroutines from thirteen dependencies. It takes both SocketManager and
 * SocketEmitter, which ChannelManagerFactory constructs from a SocketManager.
 */
object MessageCoroutinesFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, MessageCoroutines> {
    /**
     * Parameter names differ from their types: routeCache gets ServerUrlStore, messages gets
     * MessageService, channelManager gets SocketEmitter.
     */
    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters,
    ): MessageCoroutines = MessageCoroutines(
        appCache = p1.b(AppStorage::class, null, null),
        routeCache = p1.b(ServerUrlStore::class, null, null),
        deviceHelper = p1.b(DeviceHelper::class, null, null),
        userCache = p1.b(UserStorage::class, null, null),
        prefsCache = p1.b(PrefsCache::class, null, null),
        messageRepository = p1.b(MessageRepository::class, null, null),
        chatRepository = p1.b(ChatRepository::class, null, null),
        gson = p1.b(com.google.gson.Gson::class, null, null),
        socketManager = p1.b(SocketManager::class, null, null),
        messages = p1.b(MessageService::class, null, null),
        channelManager = p1.b(SocketEmitter::class, null, null),
        userService = p1.b(UserService::class, null, null),
        restApi = p1.b(RestRepository::class, null, null),
    )
}
