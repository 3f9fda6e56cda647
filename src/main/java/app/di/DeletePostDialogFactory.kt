/*
 * Koin definition for DeletePostDialog; the scope and parameters are ignored.
 */
package app.di

/**
 * Returns a new DeletePostDialog built with no dependencies.
 */
object DeletePostDialogFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, app.ui.dialog.DeletePostDialog> {

    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): app.ui.dialog.DeletePostDialog = app.ui.dialog.DeletePostDialog(

    )

}
