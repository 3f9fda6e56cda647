/*
 * Supplies a Koin definition that returns the GoogleAnalytics instance for the Android context
 * held by the scope resolving it.
 */
package app.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import com.google.android.gms.analytics.GoogleAnalytics

object AnalyticsDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GoogleAnalytics> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): GoogleAnalytics {
    // Needs the Android context registered when Koin starts, or this lookup fails.
    val context: Context = scope.androidContext()
    return GoogleAnalytics.getInstance(context)
  }
}
