/*
 * Observes a nullable Int stream and ignores every value, null included.
 */
package app.message.coroutines

import androidx.lifecycle.Observer

class NoopIntegerObserver: Observer<Int?> {
    override fun onChanged(changed: Int?) {
    }
}
