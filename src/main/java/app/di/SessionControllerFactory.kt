package app.di

import app.analytics.AnalyticsManager
import app.analytics.log.Logger2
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
 * Builds SearchViewModel from twelve dependencies looked up by class from p1. Its userCache here
 * is UserStorage, not UserStorage2.
 */
object SessionControllerFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, app.search.result.SearchViewModel> {
    /**
     * routeCache receives ServerUrlStore. appCache and prefsCache are two distinct types,
     * AppStorage and PrefsCache.
     */
    override fun invoke(
        p1: n0.a.c.n.a_2,
        p2: n0.a.c.k.a_2,
    ): app.search.result.SearchViewModel = app.search.result.SearchViewModel(
        restApi = p1.b(RestRepository::class, null, null),
        analytics = p1.b(AnalyticsManager::class, null, null),
        appCache = p1.b(AppStorage::class, null, null),
        prefsCache = p1.b(PrefsCache::class, null, null),
        userCache = p1.b(UserStorage::class, null, null),
        userService = p1.b(UserService::class, null, null),
        gson = p1.b(e.j.e.i::class, null, null),
        socket = p1.b(SocketManager::class, null, null),
        likesRepository = p1.b(LikeRepository::class, null, null),
        adService = p1.b(AdsService::class, null, null),
        logger = p1.b(Logger2::class, null, null),
        routeCache = p1.b(ServerUrlStore::class, null, null),
    )
}
