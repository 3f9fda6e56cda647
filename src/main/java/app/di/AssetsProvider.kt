/*
 * Supplies the AssetManager of the application Context that Koin was started with, giving
 * definitions access to the app's bundled assets.
 */
package app.di

import android.content.res.AssetManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AssetsProvider : (Scope, DefinitionParameters) -> AssetManager {
    override fun invoke(scope: Scope, params: DefinitionParameters): AssetManager {
        return scope.androidContext().assets
    }
}
