package app.di

import android.content.Context
import app.analytics.DeviceHelper
import app.util.androidContext

/**
 * DeviceHelper is built from the Android Context that the scope holds.
 */
object ContextProviderDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, DeviceHelper> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): DeviceHelper {
    val context: Context = scope.androidContext()
    return DeviceHelper(context)
  }
}
