/*
 * Checks that the app starts as App and that Koin can build every definition in its root scope.
 */
package dev.alrotro.partner

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {

    @Test
    fun appStartsAndEveryDefinitionResolves() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val koin = KoinContextHandler.get()
        // Reads Koin's internal root-scope registry, which lists every loaded definition.
        val definitions = koin._scopeRegistry._rootScopeDefinition!!.definitions
        // More than 100 entries shows that the modules were really loaded, not left as an empty
        // container.
        assertTrue(definitions.size > 100)
        for (definition in definitions) {
            // Each definition is built with no parameters, so any dependency that cannot be
            // resolved throws and fails the test.
            koin.get<Any>(definition.primaryType, definition.qualifier, null)
        }
    }
}
