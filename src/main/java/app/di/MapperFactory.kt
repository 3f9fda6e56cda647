/*
 * Each invoke call builds a new LikesViewModel; Koin's scope and definition parameters go unused.
 */
package app.di

import likes.LikesViewModel

object MapperFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, LikesViewModel> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): LikesViewModel {
        // No dependencies are resolved or passed, so the view model is built with its no-argument
        // constructor.
        return LikesViewModel()
    }
}
