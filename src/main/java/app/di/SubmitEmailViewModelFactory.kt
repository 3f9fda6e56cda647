package app.di

import app.db.user.UserStorage
import app.db.user.UserStorage2
import app.data.network.RestRepository
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.service.AuthService

/**
 * Builds SubmitEmailViewModel. It receives both user stores, UserStorage2 as userStorage and
 * UserStorage as userProperties, and AppStorage and PrefsCache as separate caches.
 */
object SubmitEmailViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.profile.email.SubmitEmailViewModel> {

    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters
    ): app.profile.email.SubmitEmailViewModel = app.profile.email.SubmitEmailViewModel(
        userStorage = p1.get(UserStorage2::class, null, null),
        appStorage = p1.get(AppStorage::class, null, null),
        appProperties = p1.get(PrefsCache::class, null, null),
        userProperties = p1.get(UserStorage::class, null, null),
        restRepository = p1.get(RestRepository::class, null, null),
        authService = p1.get(AuthService::class, null, null),
    )

}
