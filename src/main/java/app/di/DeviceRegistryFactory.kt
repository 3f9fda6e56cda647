package app.di

import app.db.user.UserStorage2
import app.prefs.cache.AppStorage
import app.service.AuthService

object DeviceRegistryFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, app.login.viewmodel.LoginFragmentViewModel> {

    /**
     * userCache is UserStorage2, as in LikesViewModel, whereas SearchViewModel gets UserStorage.
     */
    override fun invoke( // LoginFragmentViewModel
        p1: n0.a.c.n.a_2,
        p2: n0.a.c.k.a_2
    ): app.login.viewmodel.LoginFragmentViewModel = app.login.viewmodel.LoginFragmentViewModel(
        authService = p1.b(AuthService::class, null, null),
        userCache = p1.b(UserStorage2::class, null, null),
        cache = p1.b(AppStorage::class, null, null),
    )

}
