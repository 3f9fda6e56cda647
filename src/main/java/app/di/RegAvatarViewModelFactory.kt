/*
 * Koin definition for RegAvatarViewModel, combining app storage, preference cache, network,
 * message repository, logging and user settings storage.
 */
package app.di

import app.analytics.logging.Logger
import app.data.network.RestRepository
import app.database.repository.MessageRepository
import app.db.user.UserSettingStorage
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.register.avatar.RegAvatarViewModel

/**
 * If LoggerProvider supplies Logger, resolving it here also pulls in SettingsStore, which in turn
 * needs the Android Context.
 */
object RegAvatarViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, RegAvatarViewModel> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): RegAvatarViewModel {
        // Six dependencies are resolved by type without qualifiers and passed positionally, so
        // their order must follow the RegAvatarViewModel constructor. The parameters argument is
        // never read.
        return RegAvatarViewModel(
            scope.get<AppStorage>(AppStorage::class, null, null),
            scope.get<PrefsCache>(PrefsCache::class, null, null),
            scope.get<RestRepository>(RestRepository::class, null, null),
            scope.get<MessageRepository>(MessageRepository::class, null, null),
            scope.get<Logger>(Logger::class, null, null),
            scope.get<UserSettingStorage>(UserSettingStorage::class, null, null)
        )
    }
}
