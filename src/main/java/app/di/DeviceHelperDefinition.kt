/*
 * Koin definition for DeviceHelper; the definition parameters are ignored.
 */
package app.di

import android.content.Context
import app.analytics.DeviceHelper
import org.koin.android.ext.koin.androidContext

/**
 * DeviceHelper is built from the Android Context that the scope holds.
 */
object DeviceHelperDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, DeviceHelper> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): DeviceHelper {
    // androidContext() throws if Koin was started without an Android context, so DeviceHelper
    // cannot be built in that case.
    val context: Context = scope.androidContext()
    return DeviceHelper(context)
  }
}
