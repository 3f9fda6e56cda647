package app.util

import org.koin.core.Koin
import org.koin.core.scope.Scope

/** The root scope, as Koin 2.0 named it on Koin itself. */
val Koin.rootScope: Scope get() = _scopeRegistry.rootScope
