/*
 * Koin definition that assembles HomeViewModel from fifteen bindings covering network,
 * preferences, storage, sockets, updates, user and chat data, ads and the Android Context. Each
 * call passes both a type argument and a class literal, and the two must name the same type.
 */
package app.di

import android.content.Context
import app.analytics.DeviceHelper
import app.data.network.RestRepository
import app.database.repository.ChatRepository
import app.home.coroutines.HomeViewModel
import app.network.socket.SocketManager
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.service.AdsService
import app.service.UserService
import app.session.AppPrefs
import app.session.ServerUrlStore
import app.db.user.UserSettingStorage
import app.update.UpdateService
import app.database.repository.UserRepository

/**
 * Takes both AppPrefs and PrefsCache, and UserSettingStorage rather than UserStorage. Context
 * comes from a plain typed lookup, unlike FlashbarHelperFactory and NotificationHelperDefinition,
 * which call androidContext().
 */
object HomeViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, HomeViewModel> {

    /**
     * Every dependency is resolved by type with no qualifier or parameters, and the parameters
     * argument is never read. Arguments are positional, so their order must follow the
     * HomeViewModel constructor.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): HomeViewModel {
        // Arguments are evaluated in the order written, so lookups happen from RestRepository down
        // to UserRepository; a missing binding throws at that point and no HomeViewModel is
        // created.
        return HomeViewModel(
            scope.get<RestRepository>(RestRepository::class, null, null),
            scope.get<AppPrefs>(AppPrefs::class, null, null),
            scope.get<PrefsCache>(PrefsCache::class, null, null),
            scope.get<UserSettingStorage>(UserSettingStorage::class, null, null),
            scope.get<DeviceHelper>(DeviceHelper::class, null, null),
            scope.get<com.google.gson.Gson>(com.google.gson.Gson::class, null, null),
            scope.get<SocketManager>(SocketManager::class, null, null),
            scope.get<UpdateService>(UpdateService::class, null, null),
            scope.get<AppStorage>(AppStorage::class, null, null),
            scope.get<UserService>(UserService::class, null, null),
            scope.get<Context>(Context::class, null, null),
            scope.get<ServerUrlStore>(ServerUrlStore::class, null, null),
            scope.get<ChatRepository>(ChatRepository::class, null, null),
            scope.get<AdsService>(AdsService::class, null, null),
            scope.get<UserRepository>(UserRepository::class, null, null)
        )
    }
}
