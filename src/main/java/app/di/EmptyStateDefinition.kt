package app.di

import app.ui.dialog.EmptyDialogStubJ

/**
 * Builds a fresh EmptyDialogStubJ on every call and needs nothing from the scope.
 */
object EmptyStateDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, EmptyDialogStubJ> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): EmptyDialogStubJ {
    return EmptyDialogStubJ()
  }
}
