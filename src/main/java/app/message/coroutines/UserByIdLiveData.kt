package app.message.coroutines

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.service.UserAndFeed

/**
 * Emits the user with the given id, as loaded by the repository
 * of [MessageFragmentViewModel].
 */
internal class UserByIdLiveData(
    private val viewModel: MessageFragmentViewModel,
    private val userId: Int,
    private val forceRefresh: Boolean
) {
    suspend fun emit(emitter: LiveDataScope<Resource<UserAndFeed>>) {
        val data: LiveData<Resource<UserAndFeed>> = viewModel.userService.getUser(
            userId,
            forceRefresh
        )
        // emitSource keeps forwarding each value the repository LiveData posts until this scope
        // ends or another source is emitted.
        emitter.emitSource(data)
    }
}
