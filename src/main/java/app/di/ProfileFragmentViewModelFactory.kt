/*
 * Koin definition that assembles ProfileFragmentViewModel from the preference cache, user storage,
 * JSON, socket, user service, like repository and network bindings.
 */
package app.di

import app.data.network.RestRepository
import app.database.repository.LikeRepository
import app.db.user.UserStorage
import app.network.socket.SocketManager
import app.prefs.cache.PrefsCache
import app.profile.fragment.helpers.ProfileFragmentViewModel
import app.service.UserService

object ProfileFragmentViewModelFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ProfileFragmentViewModel> {

    /**
     * Every get carries an explicit type argument, so each value's type is fixed here rather than
     * inferred. Lookups run in argument order, and the first type with no binding throws before
     * the constructor is ever called.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters):ProfileFragmentViewModel {
        // Seven dependencies are resolved by type without qualifiers, in constructor order. This
        // factory takes UserStorage, while the home and avatar factories take UserSettingStorage.
        return ProfileFragmentViewModel(
            scope.get<PrefsCache>(PrefsCache::class, null, null),
            scope.get<UserStorage>(UserStorage::class, null, null),
            scope.get<com.google.gson.Gson>(com.google.gson.Gson::class, null, null),
            scope.get<SocketManager>(SocketManager::class, null, null),
            scope.get<UserService>(UserService::class, null, null),
            scope.get<LikeRepository>(LikeRepository::class, null, null),
            scope.get<RestRepository>(RestRepository::class, null, null)
        )
    }
}
