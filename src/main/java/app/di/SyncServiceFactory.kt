package app.di

import app.data.network.RestRepository
import app.database.repository.LikeRepository
import app.db.user.UserStorage2
import app.network.socket.SocketManager
import app.prefs.cache.PrefsCache
import app.service.AdsService

/**
 * Builds a LikesViewModel from seven dependencies, each fetched by class through p1.b with both
 * other arguments null. userStorage here is UserStorage2.
 */
object SyncServiceFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.ui.likes.LikesViewModel> {

    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters
    ): app.ui.likes.LikesViewModel = app.ui.likes.LikesViewModel(
        restRepository = p1.b(RestRepository::class, null, null),
        userStorage = p1.b(UserStorage2::class, null, null),
        socketManager = p1.b(SocketManager::class, null, null),
        likeRepository = p1.b(LikeRepository::class, null, null),
        adsService = p1.b(AdsService::class, null, null),
        appProperties = p1.b(PrefsCache::class, null, null),
        gson = p1.b(com.google.gson.Gson::class, null, null),
    )

}
