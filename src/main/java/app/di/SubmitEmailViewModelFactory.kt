package app.di

import app.db.user.UserStorage
import app.db.user.UserStorage2
import app.data.network.RestRepository
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.service.AuthService

/**
 * Builds SubmitEmailViewModel. It receives both user stores, UserStorage2 as deviceCache and
 * UserStorage as userCache, and AppStorage and PrefsCache as separate caches.
 */
object ProfileServiceFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, app.profile.email.SubmitEmailViewModel> {

    override fun invoke(
        p1: n0.a.c.n.a_2,
        p2: n0.a.c.k.a_2
    ): app.profile.email.SubmitEmailViewModel = app.profile.email.SubmitEmailViewModel(
        deviceCache = p1.b(UserStorage2::class, null, null),
        appCache = p1.b(AppStorage::class, null, null),
        prefsCache = p1.b(PrefsCache::class, null, null),
        userCache = p1.b(UserStorage::class, null, null),
        restApi = p1.b(RestRepository::class, null, null),
        authService = p1.b(AuthService::class, null, null),
    )

}
