/*
 * Tries one candidate update url and walks through viewModel.randomUrls on failure, using the
 * shared viewModel.currentIndex. It first emits a status, then waits, and returns early if the
 * index has run past the list. It queries update info and, on success, records the url as the
 * current valid one and stores the update data. On error it advances currentIndex and posts the
 * next url to updateTrigger for another run, until the last candidate emits ERROR -100.
 */
package app.home.coroutines

import androidx.lifecycle.LiveDataScope
import app.util.CoroutineUtils
import app.data.model.common.Resource
import app.data.model.common.Status
import app.prefs.cache.PreferenceKey

suspend fun LiveDataScope<Resource<String>>.fetchUpdateInfo(viewModel: HomeViewModel, urlToFetch: String) {
    var sleepTime = 0L
    // When a base url is stored, it reports SUCCESS at once and waits a random two to three
    // seconds.
    if (!viewModel.appProperties.preferences.getString("mu_key_base_url", null).isNullOrEmpty()) {
        emit(Resource(Status.SUCCESS, null, null, null))
        sleepTime = (2000..3000).random().toLong()
    }
    if (viewModel.appProperties.preferences.getString("mu_key_base_url", null).isNullOrEmpty()) {
        // report which of the candidate urls is being tried
        emit(Resource(Status.LOADING, String.format("%s/%s", viewModel.currentIndex + 1, viewModel.randomUrls.size), null, null))
        sleepTime = 0L
    }
    CoroutineUtils.delay(sleepTime)
    // Stops silently once currentIndex points past the last url.
    if (viewModel.currentIndex > viewModel.randomUrls.size - 1) {
        return
    }

    // The query the premium screen sends too: device, user, version code, app title, language, package.
    val response = viewModel.restRepository.getUpdateInfo(
        url = urlToFetch,
        deviceId = viewModel.contextUtils.getDeviceId2(),
        userId = viewModel.networkStorage.userId,
        appVersion = viewModel.contextUtils.getVersionCode(),
        appName = viewModel.networkStorage.appTitle,
        language = viewModel.networkStorage.language,
        packageName = viewModel.context.packageName
    )

    when (response.status) {
        Status.SUCCESS -> {
            viewModel.appStorage.insert(PreferenceKey.CURRENT_VALID_URL, urlToFetch)
            response.data?.let {
                viewModel.appStorage.insertMainUpdate(it)
            }
            emit(Resource(Status.SUCCESS, null, null, null))
        }

        Status.ERROR -> {
            // With three urls, index 2 is the last, and 2 > 1, so it reports the error instead of
            // retrying.
            if (viewModel.currentIndex > viewModel.randomUrls.size - 2) {
                emit(Resource(Status.ERROR, null, "can not fetch data. maybe connection is lost.", -100))
                return
            }

            // retry with the next candidate url
            viewModel.currentIndex++

            viewModel.updateTrigger.postValue(viewModel.randomUrls[viewModel.currentIndex])
        }
        else -> {

        }
    }
}
