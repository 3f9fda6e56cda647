package app.di

import app.ui.dialog.EmptyHolderP

/**
 * Builds a fresh EmptyHolderP on every call and needs nothing from the scope.
 */
object DialogDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, EmptyHolderP> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): EmptyHolderP {
    return EmptyHolderP()
  }
}
