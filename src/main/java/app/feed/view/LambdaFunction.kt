/*
 * Adapts a Kotlin lambda to the androidx Function interface by delegating to it.
 */
package app.feed.view

import androidx.arch.core.util.Function

class LambdaFunction(val function: (Any?) -> Any?): Function<Any?, Any?> {
    override fun apply(input: Any?): Any? {
        return function.invoke(input)
    }

}
