/*
 * Koin definition for EmptyStub; the empty argument list means the constructor is called with no
 * explicit arguments at all.
 */
package app.di

/**
 * Returns a new EmptyStub built with no dependencies.
 */
object EmptyStubFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.ui.dialog.EmptyStub> {

    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): app.ui.dialog.EmptyStub = app.ui.dialog.EmptyStub(

    )

}
