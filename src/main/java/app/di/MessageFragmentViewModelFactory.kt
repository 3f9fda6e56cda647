package app.di

import app.analytics.DeviceHelper
import app.data.network.RestRepository
import app.database.repository.ChatRepository
import app.database.repository.MessageRepository
import app.db.user.UserStorage
import app.message.coroutines.MessageFragmentViewModel
import app.network.socket.SocketEmitter
import app.network.socket.SocketManager
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.service.MessageService
import app.service.UserService
import app.session.ServerUrlStore

/**
 * Builds MessageFragmentViewModel from thirteen dependencies. It takes both SocketManager and
 * SocketEmitter, which SocketEmitterFactory constructs from a SocketManager.
 */
object MessageFragmentViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, MessageFragmentViewModel> {
    /**
     * Parameter names differ from their types: routeCache gets ServerUrlStore, messages gets
     * MessageService, channelManager gets SocketEmitter.
     */
    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters,
    ): MessageFragmentViewModel = MessageFragmentViewModel(
        appCache = p1.get(AppStorage::class, null, null),
        routeCache = p1.get(ServerUrlStore::class, null, null),
        deviceHelper = p1.get(DeviceHelper::class, null, null),
        userCache = p1.get(UserStorage::class, null, null),
        prefsCache = p1.get(PrefsCache::class, null, null),
        messageRepository = p1.get(MessageRepository::class, null, null),
        chatRepository = p1.get(ChatRepository::class, null, null),
        gson = p1.get(com.google.gson.Gson::class, null, null),
        socketManager = p1.get(SocketManager::class, null, null),
        messages = p1.get(MessageService::class, null, null),
        channelManager = p1.get(SocketEmitter::class, null, null),
        userService = p1.get(UserService::class, null, null),
        restApi = p1.get(RestRepository::class, null, null),
    )
}
