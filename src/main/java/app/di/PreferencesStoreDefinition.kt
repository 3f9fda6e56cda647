package app.di

import android.content.SharedPreferences
import app.logging.Logger2
import app.session.AppPrefs

/**
 * Factory for AppPrefs, built from the SharedPreferences and Logger2 in the scope and passed in
 * that order.
 */
object PreferencesStoreDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, AppPrefs> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): AppPrefs {
    val preferences: SharedPreferences = scope.b(SharedPreferences::class, null, null)
    val logger: Logger2 = scope.b(Logger2::class, null, null)
    return AppPrefs(preferences, logger)
  }
}
