package app.di

/**
 * Returns a new EmptyStub built with no dependencies.
 */
object EmptyStubFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.ui.dialog.EmptyStub> {

    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.DefinitionParameters
    ): app.ui.dialog.EmptyStub = app.ui.dialog.EmptyStub(

    )

}
