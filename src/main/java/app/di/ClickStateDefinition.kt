/*
 * Koin definition for ClickState, in the function form that Koin accepts as a module definition.
 */
package app.di

import app.ui.dialog.ClickState

/**
 * Builds a fresh ClickState on every call and needs nothing from the scope.
 */
object ClickStateDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ClickState> {
  override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ClickState {
    return ClickState()
  }
}
