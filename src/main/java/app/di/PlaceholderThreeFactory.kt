package app.di

/**
 * Returns a new PlaceholderThree built with no dependencies.
 */
object PlaceholderThreeFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.ui.dialog.PlaceholderThree> {

    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters
    ): app.ui.dialog.PlaceholderThree = app.ui.dialog.PlaceholderThree(

    )

}
