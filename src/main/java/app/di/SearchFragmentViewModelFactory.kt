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
 * Builds SearchFragmentViewModel from twelve dependencies looked up by class from p1. Its
 * userProperties here is UserStorage, not UserStorage2.
 */
object SearchFragmentViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.search.result.SearchFragmentViewModel> {
    /**
     * urlStorage receives ServerUrlStore. appStorage and appProperties are two distinct types,
     * AppStorage and PrefsCache.
     */
    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters,
    ): app.search.result.SearchFragmentViewModel = app.search.result.SearchFragmentViewModel(
        restRepository = p1.get(RestRepository::class, null, null),
        analyticsManager = p1.get(AnalyticsManager::class, null, null),
        appStorage = p1.get(AppStorage::class, null, null),
        appProperties = p1.get(PrefsCache::class, null, null),
        userProperties = p1.get(UserStorage::class, null, null),
        userService = p1.get(UserService::class, null, null),
        gson = p1.get(com.google.gson.Gson::class, null, null),
        socketManager = p1.get(SocketManager::class, null, null),
        likeRepository = p1.get(LikeRepository::class, null, null),
        adsService = p1.get(AdsService::class, null, null),
        logger = p1.get(Logger::class, null, null),
        urlStorage = p1.get(ServerUrlStore::class, null, null),
    )
}
