package app.di

import app.ui.dialog.EmptyDialogStubJ1

/**
 * Builds a fresh EmptyDialogStubJ1 on every call and needs nothing from the scope.
 */
object EmptyDialogStubJ1Definition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, EmptyDialogStubJ1> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): EmptyDialogStubJ1 {
    return EmptyDialogStubJ1()
  }
}
