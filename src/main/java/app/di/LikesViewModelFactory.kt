/*
 * Koin definition that constructs LikesViewModel from network, socket, local like data, ads,
 * preference cache and JSON bindings.
 */
package app.di

import app.data.network.RestRepository
import app.database.repository.LikeRepository
import app.db.user.UserSettingStorage
import app.network.socket.SocketManager
import app.prefs.cache.PrefsCache
import app.service.AdsService

/**
 * Builds a LikesViewModel from seven dependencies, each fetched by class through scope.get with both
 * other arguments null. userStorage here is UserSettingStorage.
 */
object LikesViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.ui.likes.LikesViewModel> {

    /**
     * Arguments are named, so their order need not follow the constructor, yet they are still
     * evaluated top to bottom. appProperties receives PrefsCache, so trace it by type rather than
     * by name.
     */
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): app.ui.likes.LikesViewModel = app.ui.likes.LikesViewModel(
        restRepository = scope.get(RestRepository::class, null, null),
        userStorage = scope.get(UserSettingStorage::class, null, null),
        socketManager = scope.get(SocketManager::class, null, null),
        likeRepository = scope.get(LikeRepository::class, null, null),
        adsService = scope.get(AdsService::class, null, null),
        appProperties = scope.get(PrefsCache::class, null, null),
        gson = scope.get(com.google.gson.Gson::class, null, null),
    )

}
