package app.di

import app.prefs.cache.PrefsCache
import app.ui.dialog.BlockDialog

/**
 * Factory for BlockDialog, built around the PrefsCache taken from the scope.
 */
object ProfileDefinition : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, BlockDialog> {
  override fun invoke(scope: n0.a.c.n.a_2, p: n0.a.c.k.a_2): BlockDialog {
    val prefsCache: PrefsCache = scope.b(PrefsCache::class, null, null)
    return BlockDialog(prefsCache)
  }
}
