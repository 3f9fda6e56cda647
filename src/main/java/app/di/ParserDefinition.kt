package app.di

import app.home.viewmodel.HomeActivityViewModel

/**
 * Builds a fresh HomeActivityViewModel on every call and needs nothing from the scope.
 */
object ParserDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, HomeActivityViewModel> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): HomeActivityViewModel {
    return HomeActivityViewModel()
  }
}
