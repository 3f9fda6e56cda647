/*
 * Runs one search inside a LiveData builder. It emits LOADING, waits for a base URL, may preload a
 * native ad, stamps the request with the stored user sex, logs it and calls the repository. A
 * successful reply is merged into the view model's running user list and emitted as SUCCESS.
 * Because userIds and users persist across calls, each emit carries every user gathered so far.
 */
package app.search.result

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import app.service.AdPlacement
import dev.alrotro.partner.data.model.api.FirebaseRequest
import dev.alrotro.partner.data.model.api.search.SearchRequest
import kotlinx.coroutines.delay

suspend fun LiveDataScope<Resource<SearchViewModelResponse>>.doSearch(vm: SearchFragmentViewModel, searchRequest : SearchRequest) {

    emit(Resource(Status.LOADING, null, null, null))

    // wait while the url is still the default one
    while(vm.urlStorage.getBaseUrl() == "https://google.com/") {
        // delay is a suspension point, so cancelling the LiveData scope also ends this wait.
        delay(300)
    }

    if(vm.adsService.needsNativeAds()) {
        vm.adsService.loadNativeAd(AdPlacement.SEARCH_NATIVE)
    }

    val uiResponse = SearchViewModelResponse()

    val loggedPartiallyUser = vm.userProperties.prefs.getString("uik_user_sex", null)
    // The raw stored number is copied without mapping to Sex, so "1" becomes 1 and non-numeric
    // text becomes null.
    searchRequest.userSex = loggedPartiallyUser?.toIntOrNull()

    // Null fields are sent as -1, or as the text null for sort, so every key has a value.
    vm.analyticsManager.sendFirebaseRequest(
        FirebaseRequest(
            "search_request",
            mapOf(
                "user_id" to vm.userProperties.getSecret().toString(),
                "search_sex" to (searchRequest.sex ?: -1).toString(),
                "search_age_from" to (searchRequest.age?.from ?: -1).toString(),
                "search_age_to" to (searchRequest.age?.to ?: -1).toString(),
                "search_sort" to (searchRequest.sort ?: "null")
            )
        )
    )

    val result = vm.restRepository.search(searchRequest)

    // check for the result.
    when(result.status) {
        Status.SUCCESS -> {}
        Status.ERROR -> {
            emit(Resource(Status.ERROR, null, result.message, result.code))
            return
        }
        // A LOADING result returns without another emit, so observers keep showing the loading
        // state.
        Status.LOADING -> return
    }

    val searchResponse = result.data

    val popup = searchResponse?.popup
    popup?.let {
        vm.appStorage.savePopup(it)
    }
    uiResponse.popup = popup

    uiResponse.flashbar = searchResponse?.flashbarRequest

    val users = searchResponse?.users
    users?.let {
        // Every returned user goes to updateUser, but only new ids other than the current user's
        // are listed; with userIds {a, b} and a reply of [b, c, own], only c is added.
        val currentUserId = vm.userProperties.getId()
        for (user in it) {
            vm.userService.updateUser(user)
            val userId = user.id
            if (currentUserId == null || userId != currentUserId) {
                //if search result not contain your profile
                if(!vm.userIds.contains(userId)) {
                    //if search result not duplicate
                    vm.userIds.add(userId)
                    vm.users.add(user)
                }
            }
        }
    }
    // This is the shared accumulated list itself, not just this page's users.
    uiResponse.users = vm.users

    emit(Resource(Status.SUCCESS, uiResponse, null, null))
}
