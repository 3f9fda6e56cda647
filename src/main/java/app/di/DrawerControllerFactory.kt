/*
 * Koin definition for DrawerController.
 */
package app.di

import app.drawer.menu.DrawerController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DrawerControllerFactory : (Scope, DefinitionParameters) -> DrawerController {
    override fun invoke(scope: Scope, params: DefinitionParameters): DrawerController =
        DrawerController(scope.get(), scope.get(), scope.get())
}
