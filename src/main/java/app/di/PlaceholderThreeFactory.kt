/*
 * Koin definition for PlaceholderThree; the empty argument list calls its constructor with no
 * explicit arguments.
 */
package app.di

/**
 * Returns a new PlaceholderThree built with no dependencies.
 */
object PlaceholderThreeFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.ui.dialog.PlaceholderThree> {

    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): app.ui.dialog.PlaceholderThree = app.ui.dialog.PlaceholderThree(

    )

}
