/*
 * Loads a user by id from the user service and hands its LiveData to the scope, with forceRefresh
 * passed through unchanged.
 */
package app.profile.edit

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.service.UserAndFeed

internal class UserByIdContinuation(
    private val viewModel: EditProfileViewModel,
    private val userId: Int,
    private val forceRefresh: Boolean,
) : suspend (LiveDataScope<Resource<UserAndFeed>>) -> Unit {

    override suspend fun invoke(
        scope: LiveDataScope<Resource<UserAndFeed>>,
    ) {
        val source = viewModel.userService.getUser(userId, forceRefresh)
        // emitSource forwards every value of the service's LiveData to observers, not a single
        // snapshot.
        scope.emitSource(source)
    }
}
