/*
 * Opens the private SharedPreferences file named "partner" through the Koin Android context. The
 * platform returns one cached instance per name, so all callers share the same values.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PartnerPreferencesProvider : (Scope, DefinitionParameters) -> SharedPreferences {
    override fun invoke(scope: Scope, params: DefinitionParameters): SharedPreferences {
        return scope.androidContext().getSharedPreferences("partner", Context.MODE_PRIVATE)
    }
}
