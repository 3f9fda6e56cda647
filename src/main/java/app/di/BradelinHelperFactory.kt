package app.di

import app.bradelin.BradelinHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BradelinHelperFactory : (Scope, DefinitionParameters) -> BradelinHelper {
    override fun invoke(scope: Scope, params: DefinitionParameters): BradelinHelper =
        BradelinHelper(scope.androidContext(), scope.get())
}
