/*
 * Adapts a Kotlin lambda to the androidx Function interface by delegating apply.
 */
package app.home.coroutines

import androidx.arch.core.util.Function

class LambdaFunction(@JvmField val function: (Any?) -> Any?) : Function<Any?, Any?> {

    override fun apply(input: Any?): Any? = function.invoke(input)

}
