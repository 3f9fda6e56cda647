package app.di

import app.ui.dialog.EmptyHolderN

/**
 * Builds a fresh EmptyHolderN on every call and needs nothing from the scope.
 */
object SettingsDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, EmptyHolderN> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): EmptyHolderN {
    return EmptyHolderN()
  }
}
