/*
 * Loads a user and feed by id from the view model's user service, and forwards that LiveData to
 * the builder's emitter.
 */
package app.profile.fragment.helpers

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.service.UserAndFeed

class LoadProfileFlow(private val viewModel: ProfileFragmentViewModel, private val userId: Int) {

    suspend operator fun invoke(emitter: LiveDataScope<Resource<UserAndFeed>>) {
        val source = viewModel.userService.getUser(userId, true)
        // Later values from the source keep flowing to observers until the builder emits something
        // else.
        emitter.emitSource(source)
    }
}
