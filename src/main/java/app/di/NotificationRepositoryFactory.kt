package app.di

import app.db.user.UserStorage

/**
 * Builds a PreferencesViewModel from UserStorage and e.j.e.i, each looked up by class from p1.
 */
object NotificationRepositoryFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, app.search.preferences.PreferencesViewModel> {

    override fun invoke(
        p1: n0.a.c.n.a_2,
        p2: n0.a.c.k.a_2,
    ): app.search.preferences.PreferencesViewModel = app.search.preferences.PreferencesViewModel(
        userCache = p1.b(UserStorage::class, null, null),
        gson = p1.b(e.j.e.i::class, null, null),
    )

}
