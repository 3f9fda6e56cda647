package app.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import com.google.android.gms.analytics.GoogleAnalytics as b

object AnalyticsDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, b> {
  override fun invoke(scope: org.koin.core.scope.Scope, p: org.koin.core.parameter.DefinitionParameters): b {
    val context: Context = scope.androidContext()
    return b.getInstance(context)
  }
}
