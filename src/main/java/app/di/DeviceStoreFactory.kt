package app.di

import android.content.SharedPreferences
import app.analytics.log.Logger2
import app.database.repository.SettingRepository
import app.db.user.UserStorage2

/**
 * Builds UserStorage2 from the same four types that AppStorage receives in PreferenceStoreFactory.
 */
object DeviceStoreFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, UserStorage2> {

    override fun invoke(
        p1: n0.a.c.n.a_2,
        p2: n0.a.c.k.a_2
    ): UserStorage2 = UserStorage2(
        settingRepository = p1.b(SettingRepository::class, null, null),
        prefs = p1.b(SharedPreferences::class, null, null),
        gson = p1.b(e.j.e.i::class, null, null),
        logger = p1.b(Logger2::class, null, null),
    )

}
