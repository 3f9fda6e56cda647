/*
 * Koin definition that builds FlashbarHelper from the Android Context plus one lookup whose type
 * is inferred from FlashbarHelper's second constructor parameter.
 */
package app.di

import app.bradelin.FlashbarHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FlashbarHelperFactory : (Scope, DefinitionParameters) -> FlashbarHelper {
    override fun invoke(scope: Scope, params: DefinitionParameters): FlashbarHelper =
        FlashbarHelper(scope.androidContext(), scope.get())
}
