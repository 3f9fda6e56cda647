package app.home.coroutines

import androidx.lifecycle.Observer
import app.data.model.common.Resource

/**
 * Ignores every emission, null included. The single shared instance can be reused.
 */
class NoOpObserver : Observer<Resource<*>> {
    override fun onChanged(resource: Resource<*>?) {}

    companion object {
        val instance = NoOpObserver()
    }
}
