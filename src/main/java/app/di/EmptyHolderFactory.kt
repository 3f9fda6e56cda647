/*
 * Koin definition function that builds an EmptyHolder.
 */
package app.di

object EmptyHolderFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.ui.dialog.EmptyHolder> {

    /**
     * Ignores scope and parameters; each call constructs a fresh EmptyHolder.
     */
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): app.ui.dialog.EmptyHolder = app.ui.dialog.EmptyHolder(

    )

}
