package app.di

import app.data.network.RestRepository
import app.database.repository.LikeRepository
import app.db.user.UserStorage
import app.network.socket.SocketManager
import app.prefs.cache.PrefsCache
import app.profile.fragment.helpers.ProfileFragmentViewModel
import app.service.UserService

object InteractorFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ProfileFragmentViewModel> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters):ProfileFragmentViewModel {
        // Seven dependencies are resolved by type without qualifiers, in constructor order. This
        // factory takes UserStorage, while the home and avatar factories take UserStorage2.
        return ProfileFragmentViewModel(
            scope.b<PrefsCache>(PrefsCache::class, null, null),
            scope.b<UserStorage>(UserStorage::class, null, null),
            scope.b<com.google.gson.Gson>(com.google.gson.Gson::class, null, null),
            scope.b<SocketManager>(SocketManager::class, null, null),
            scope.b<UserService>(UserService::class, null, null),
            scope.b<LikeRepository>(LikeRepository::class, null, null),
            scope.b<RestRepository>(RestRepository::class, null, null)
        )
    }
}
