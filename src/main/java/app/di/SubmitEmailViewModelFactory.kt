/*
 * Koin definition function that builds a SubmitEmailViewModel by resolving each of its six
 * dependencies from the given scope by class, with no qualifier and no parameters. The
 * DefinitionParameters passed in are never read, so any values supplied at injection time are
 * dropped.
 */
package app.di

import app.db.user.UserStorage
import app.db.user.UserSettingStorage
import app.data.network.RestRepository
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.service.AuthService

/**
 * Builds SubmitEmailViewModel. It receives both user stores, UserSettingStorage as userStorage and
 * UserStorage as userProperties, and AppStorage and PrefsCache as separate caches.
 */
object SubmitEmailViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.profile.email.SubmitEmailViewModel> {

    /**
     * Every dependency must already be registered in the scope, since Koin's get throws when a
     * definition is missing. Named arguments tie each resolved type to its parameter whatever the
     * constructor order.
     */
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): app.profile.email.SubmitEmailViewModel = app.profile.email.SubmitEmailViewModel(
        userStorage = scope.get(UserSettingStorage::class, null, null),
        appStorage = scope.get(AppStorage::class, null, null),
        appProperties = scope.get(PrefsCache::class, null, null),
        userProperties = scope.get(UserStorage::class, null, null),
        restRepository = scope.get(RestRepository::class, null, null),
        authService = scope.get(AuthService::class, null, null),
    )

}
