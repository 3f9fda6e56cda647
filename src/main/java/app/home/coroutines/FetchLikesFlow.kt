/*
 * Fetches likes and emits loading, then either an error or the liked users. New users are merged
 * into the view model's likedUsers list and likeStates map, which outlive each call, so every
 * success returns all users gathered so far.
 */
package app.home.coroutines

import androidx.lifecycle.LiveDataScope
import app.ui.likes.LikesResult
import app.data.model.common.Resource
import app.data.model.common.Status2
import dev.alrotro.partner.data.model.api.like.LikesRequest

suspend fun LiveDataScope<Resource<LikesResult?>>.fetchLikesFlow(viewModel: HomeViewModel, request: LikesRequest) {
    emit(Resource(status = Status2.LOADING, data = null, message = null, code = null))
    val response = viewModel.restRepository.likes(request)

    when (response.status) {
        Status2.ERROR -> {
            emit(Resource(status = Status2.ERROR, data = null, message = response.message, code = response.code))
        }
        Status2.SUCCESS -> {
            // Users whose id is already in likeStates are skipped, so a repeated id is neither
            // added twice nor marked again.
            response.data?.result?.map { it.user }?.forEach { user ->
                if (!viewModel.likeStates.containsKey(user.id)) {
                    viewModel.likedUsers.add(user)
                    viewModel.likeStates[user.id] = true
                }
            }
            emit(Resource(status = Status2.SUCCESS, data = LikesResult().apply {
                users = viewModel.likedUsers
            }, message = null, code = null))
        }
        else -> {}
    }
}
