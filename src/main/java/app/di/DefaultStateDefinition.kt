package app.di

import app.ui.dialog.EmptyDialogStubI

/**
 * Builds a fresh EmptyDialogStubI on every call and needs nothing from the scope.
 */
object DefaultStateDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, EmptyDialogStubI> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): EmptyDialogStubI {
    return EmptyDialogStubI()
  }
}
