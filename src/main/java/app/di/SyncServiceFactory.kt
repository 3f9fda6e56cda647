package app.di

import app.data.network.RestRepository
import app.database.repository.LikeRepository
import app.db.user.UserStorage2
import app.network.socket.SocketManager
import app.prefs.cache.PrefsCache
import app.service.AdsService

/**
 * Builds a LikesViewModel from seven dependencies, each fetched by class through p1.b with both
 * other arguments null. userCache here is UserStorage2.
 */
object SyncServiceFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, app.likes.LikesViewModel> {

    override fun invoke(
        p1: n0.a.c.n.a_2,
        p2: n0.a.c.k.a_2
    ): app.likes.LikesViewModel = app.likes.LikesViewModel(
        restApi = p1.b(RestRepository::class, null, null),
        userCache = p1.b(UserStorage2::class, null, null),
        socket = p1.b(SocketManager::class, null, null),
        likesRepository = p1.b(LikeRepository::class, null, null),
        adService = p1.b(AdsService::class, null, null),
        cache = p1.b(PrefsCache::class, null, null),
        gson = p1.b(e.j.e.i::class, null, null),
    )

}
