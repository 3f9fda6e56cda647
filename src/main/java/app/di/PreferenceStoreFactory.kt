package app.di

import android.content.SharedPreferences
import app.analytics.log.Logger2
import app.database.repository.SettingRepository
import app.prefs.cache.AppStorage

/**
 * Builds AppStorage from the same four types that DeviceStoreFactory passes to UserStorage2.
 */
object PreferenceStoreFactory: Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, AppStorage> {

    override fun invoke(
        p1: n0.a.c.n.a_2,
        p2: n0.a.c.k.a_2
    ): AppStorage = AppStorage(
        settingRepository = p1.b(SettingRepository::class, null, null),
        prefs = p1.b(SharedPreferences::class, null, null),
        gson = p1.b(e.j.e.i::class, null, null),
        logger = p1.b(Logger2::class, null, null),
    )

}
