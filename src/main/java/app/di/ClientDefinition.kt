package app.di

import android.content.Context
import app.notification.NotificationHelper
import app.util.androidContext

/**
 * NotificationHelper is built from the Android Context that the scope holds.
 */
object ClientDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, NotificationHelper> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): NotificationHelper {
    val context: Context = scope.androidContext()
    return NotificationHelper(context)
  }
}
