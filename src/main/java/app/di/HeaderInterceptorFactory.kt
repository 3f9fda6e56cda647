/*
 * Koin definition for HeaderInterceptor; its single dependency's type is inferred from the
 * constructor parameter and resolved from the scope.
 */
package app.di

import app.data.network.HeaderInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HeaderInterceptorFactory : (Scope, DefinitionParameters) -> HeaderInterceptor {
    override fun invoke(scope: Scope, params: DefinitionParameters): HeaderInterceptor =
        HeaderInterceptor(scope.get())
}
