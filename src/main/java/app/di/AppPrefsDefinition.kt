/*
 * Koin definition for AppPrefs, written in the Scope-and-parameters function form that module
 * definitions take; the parameters are ignored.
 */
package app.di

import android.content.SharedPreferences
import app.analytics.logging.Logger
import app.session.AppPrefs

/**
 * Factory for AppPrefs, built from the SharedPreferences and Logger in the scope and passed in
 * that order.
 */
object AppPrefsDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AppPrefs> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): AppPrefs {
    // A null qualifier and null parameters resolve the unnamed definition; if none is registered,
    // creating AppPrefs fails.
    val preferences: SharedPreferences = scope.get(SharedPreferences::class, null, null)
    val logger: Logger = scope.get(Logger::class, null, null)
    return AppPrefs(preferences, logger)
  }
}
