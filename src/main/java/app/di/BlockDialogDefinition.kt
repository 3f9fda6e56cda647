/*
 * Koin definition for BlockDialog; the definition parameters are not read.
 */
package app.di

import app.prefs.cache.PrefsCache
import app.ui.dialog.BlockDialog

/**
 * Factory for BlockDialog, built around the PrefsCache taken from the scope.
 */
object BlockDialogDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, BlockDialog> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): BlockDialog {
    val prefsCache: PrefsCache = scope.get(PrefsCache::class, null, null)
    // Every call returns a new dialog.
    return BlockDialog(prefsCache)
  }
}
