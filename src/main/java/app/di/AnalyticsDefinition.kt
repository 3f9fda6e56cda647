package app.di

import android.content.Context
import app.util.androidContext
import e.j.b.c.b.b
import e.j.b.c.i.j.g
import java.util.Objects

object AnalyticsDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, b> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): b {
    val context: Context = scope.androidContext()
    // Reading the static list makes sure the analytics class is loaded first
    val runnables: List<Runnable> = b.c
    val holder: g = g.b(context)
    // Throws a NullPointerException with the message "null reference" if holder.k is null, before
    // holder.k is read below and returned.
    Objects.requireNonNull(holder.k, "null reference")
    e.j.b.c.d.a_2.f(holder.k.b, "Analytics instance not initialized")
    return holder.k
  }
}
