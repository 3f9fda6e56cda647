package app.di

import android.content.SharedPreferences
import app.db.user.UserStorage

/**
 * Builds UserStorage from SharedPreferences and e.j.e.i only, fewer inputs than UserStorage2.
 */
object PreferenceCacheFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, UserStorage> {

    override fun invoke(
        p1: n0.a.c.n.a_2,
        p2: n0.a.c.k.a_2
    ): UserStorage = UserStorage(
        prefs = p1.b(SharedPreferences::class, null, null),
        gson = p1.b(e.j.e.i::class, null, null),
    )

}
