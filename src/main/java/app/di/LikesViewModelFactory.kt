package app.di

import app.data.network.RestRepository
import app.database.repository.LikeRepository
import app.db.user.UserStorage2
import app.network.socket.SocketManager
import app.prefs.cache.PrefsCache
import app.service.AdsService

/**
 * Builds a LikesViewModel from seven dependencies, each fetched by class through p1.get with both
 * other arguments null. userStorage here is UserStorage2.
 */
object LikesViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.ui.likes.LikesViewModel> {

    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters
    ): app.ui.likes.LikesViewModel = app.ui.likes.LikesViewModel(
        restRepository = p1.get(RestRepository::class, null, null),
        userStorage = p1.get(UserStorage2::class, null, null),
        socketManager = p1.get(SocketManager::class, null, null),
        likeRepository = p1.get(LikeRepository::class, null, null),
        adsService = p1.get(AdsService::class, null, null),
        appProperties = p1.get(PrefsCache::class, null, null),
        gson = p1.get(com.google.gson.Gson::class, null, null),
    )

}
