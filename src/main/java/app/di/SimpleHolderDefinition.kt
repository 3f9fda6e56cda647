package app.di

import app.viewmodel2.PlaceholderViewModel

/**
 * Builds a fresh PlaceholderViewModel on every call and needs nothing from the scope.
 */
object SimpleHolderDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, PlaceholderViewModel> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): PlaceholderViewModel {
    return PlaceholderViewModel()
  }
}
