package app.di

import app.ui.dialog.ClickState

/**
 * Builds a fresh ClickState on every call and needs nothing from the scope.
 */
object TimerDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, ClickState> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): ClickState {
    return ClickState()
  }
}
