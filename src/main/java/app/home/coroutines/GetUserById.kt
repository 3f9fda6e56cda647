/*
 * Re-emits the user service's live result for userId, passing forceUpdate through, as this scope's
 * source.
 */
package app.home.coroutines

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.service.UserAndFeed

suspend fun LiveDataScope<Resource<UserAndFeed>>.getUserById(viewModel: HomeViewModel, userId: Int, forceUpdate: Boolean) {
    emitSource(viewModel.userService.getUser(userId, forceUpdate))
}
