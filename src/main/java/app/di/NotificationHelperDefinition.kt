/*
 * Koin definition that hands NotificationHelper the Context Koin was started with, taken straight
 * from the scope.
 */
package app.di

import android.content.Context
import app.notification.NotificationHelper
import org.koin.android.ext.koin.androidContext

/**
 * NotificationHelper is built from the Android Context that the scope holds.
 */
object NotificationHelperDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, NotificationHelper> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): NotificationHelper {
    // androidContext() fails when Koin was started without an Android Context.
    val context: Context = scope.androidContext()
    return NotificationHelper(context)
  }
}
