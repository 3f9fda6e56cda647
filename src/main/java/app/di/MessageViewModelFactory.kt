/*
 * Koin definition for MessageViewModel, imported from the message package rather than app.message,
 * where MessageFragmentViewModel lives.
 */
package app.di

import message.MessageViewModel

/**
 * Each call returns a new MessageViewModel, whatever scope and parameters hold.
 */
object MessageViewModelFactory : ((org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> MessageViewModel) {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): MessageViewModel {
        return MessageViewModel()
    }
}
