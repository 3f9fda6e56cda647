package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** The factories' form of Koin's Scope.get(clazz, qualifier, parameters). */
fun <T : Any> Scope.b(clazz: KClass<T>, qualifier: Qualifier?, parameters: (() -> DefinitionParameters)?): T =
    get(clazz, qualifier, parameters)
