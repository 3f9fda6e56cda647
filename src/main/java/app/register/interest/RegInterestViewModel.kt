/*
 * Gives the registration interest screen its list of interest choices and saves the chosen
 * interest ids into the profile edit request.
 */
package app.register.interest

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.data.model.common.Resource
import app.data.model.common.Status2
import app.prefs.cache.AppStorage
import app.prefs.cache.PreferenceKey
import app.prefs.cache.PrefsCache

class RegInterestViewModel(
  private val appStorage: AppStorage,
  private val appProperties: PrefsCache
) : ViewModel() {
  // Reloads the interest list whenever the stored interests setting changes.
  internal val interests: LiveData<HashMap<Int, String>> =
    Transformations.switchMap(appStorage.observe(PreferenceKey.INTERESTS)) {
      // Emits the interests read from the preferences cache, not the value carried by the change
      // notification.
      liveData { emit(appProperties.interests) }
    }

  /**
   * The returned LiveData does its work only once it is observed. It writes the given ids into the
   * edit request, updates the profile, and then emits a SUCCESS resource whose other fields are
   * null.
   */
  internal fun saveInterests(items: ArrayList<Int>): LiveData<Resource<*>> {
    return liveData {
      val editProfileRequest = appProperties.editProfileRequest
      editProfileRequest.interest = items
      appStorage.updateProfile(editProfileRequest)
      emit(Resource<Any>(Status2.SUCCESS, null, null, null))
    }
  }
}
