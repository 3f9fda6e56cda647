package app.di

import app.ui.dialog.EmptyDialogStubG

/**
 * Builds a fresh EmptyDialogStubG on every call and needs nothing from the scope.
 */
object BlankPlaceholderDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, EmptyDialogStubG> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): EmptyDialogStubG {
    return EmptyDialogStubG()
  }
}
