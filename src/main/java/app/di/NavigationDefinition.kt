package app.di

import app.ui.dialog.EmptyHolderS

/**
 * Builds a fresh EmptyHolderS on every call and needs nothing from the scope.
 */
object NavigationDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, EmptyHolderS> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): EmptyHolderS {
    return EmptyHolderS()
  }
}
