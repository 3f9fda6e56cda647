package app.di

import app.analytics.AnalyticsManager
import app.analytics.logging.Logger
import app.data.network.RestRepository
import app.database.repository.LikeRepository
import app.db.user.UserStorage
import app.network.socket.SocketManager
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.service.AdsService
import app.service.UserService
import app.session.ServerUrlStore

/**
 * Builds SearchFragmentViewModel from twelve dependencies looked up by class from scope. Its
 * userProperties here is UserStorage, not UserSettingStorage.
 */
object SearchFragmentViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.search.result.SearchFragmentViewModel> {
    /**
     * urlStorage receives ServerUrlStore. appStorage and appProperties are two distinct types,
     * AppStorage and PrefsCache.
     */
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters,
    ): app.search.result.SearchFragmentViewModel = app.search.result.SearchFragmentViewModel(
        restRepository = scope.get(RestRepository::class, null, null),
        analyticsManager = scope.get(AnalyticsManager::class, null, null),
        appStorage = scope.get(AppStorage::class, null, null),
        appProperties = scope.get(PrefsCache::class, null, null),
        userProperties = scope.get(UserStorage::class, null, null),
        userService = scope.get(UserService::class, null, null),
        gson = scope.get(com.google.gson.Gson::class, null, null),
        socketManager = scope.get(SocketManager::class, null, null),
        likeRepository = scope.get(LikeRepository::class, null, null),
        adsService = scope.get(AdsService::class, null, null),
        logger = scope.get(Logger::class, null, null),
        urlStorage = scope.get(ServerUrlStore::class, null, null),
    )
}
