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
     * Each dependency is fetched by its type and passed by its parameter name.
     */
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters,
    ): MessageFragmentViewModel = MessageFragmentViewModel(
        appStorage = scope.get(AppStorage::class, null, null),
        urlStorage = scope.get(ServerUrlStore::class, null, null),
        deviceHelper = scope.get(DeviceHelper::class, null, null),
        userProperties = scope.get(UserStorage::class, null, null),
        appProperties = scope.get(PrefsCache::class, null, null),
        messageRepository = scope.get(MessageRepository::class, null, null),
        chatRepository = scope.get(ChatRepository::class, null, null),
        gson = scope.get(com.google.gson.Gson::class, null, null),
        socketManager = scope.get(SocketManager::class, null, null),
        messageService = scope.get(MessageService::class, null, null),
        socketEmitter = scope.get(SocketEmitter::class, null, null),
        userService = scope.get(UserService::class, null, null),
        restRepository = scope.get(RestRepository::class, null, null),
    )
}
