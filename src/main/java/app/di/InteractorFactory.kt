package app.di

import app.data.network.RestRepository
import app.database.repository.LikeRepository
import app.db.user.UserStorage
import app.network.socket.SocketManager
import app.prefs.cache.PrefsCache
import app.profile.fragment.helpers.ProfileFragmentViewModel
import app.service.UserService

object InteractorFactory : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, ProfileFragmentViewModel> {

    override fun invoke(scope: n0.a.c.n.a_2, parameters: n0.a.c.k.a_2):ProfileFragmentViewModel {
        // Seven dependencies are resolved by type without qualifiers, in constructor order. This
        // factory takes UserStorage, while the home and avatar factories take UserStorage2.
        return ProfileFragmentViewModel(
            scope.b<PrefsCache>(PrefsCache::class, null, null),
            scope.b<UserStorage>(UserStorage::class, null, null),
            scope.b<e.j.e.i>(e.j.e.i::class, null, null),
            scope.b<SocketManager>(SocketManager::class, null, null),
            scope.b<UserService>(UserService::class, null, null),
            scope.b<LikeRepository>(LikeRepository::class, null, null),
            scope.b<RestRepository>(RestRepository::class, null, null)
        )
    }
}
