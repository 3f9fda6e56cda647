/*
 * Accepts a Resource of any type and does nothing for any status, listing SUCCESS, ERROR and
 * LOADING as empty branches.
 */
package app.message.coroutines

import androidx.lifecycle.Observer
import app.data.model.common.Resource
import app.data.model.common.Status

class NoopStatusObserver: Observer<Resource<*>> {
    override fun onChanged(result: Resource<*>) {
        when (result.status) {
            Status.SUCCESS -> { }
            Status.ERROR -> { }
            Status.LOADING -> { }
        }
    }
}
