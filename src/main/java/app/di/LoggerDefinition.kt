package app.di

import app.ui.dialog.PlaceholderTwo

/**
 * Builds a fresh PlaceholderTwo on every call and needs nothing from the scope.
 */
object LoggerDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, PlaceholderTwo> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): PlaceholderTwo {
    return PlaceholderTwo()
  }
}
