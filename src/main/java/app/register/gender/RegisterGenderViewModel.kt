/*
 * Holds the registration request while the user picks a gender. setGender edits the request in
 * place and posts it again. While requestResult is observed, it saves each posted request, copies
 * its sex into the profile edit request and passes the request on.
 */
package app.register.gender

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.prefs.cache.PreferenceKey
import app.search.preferences.Sex
import dev.alrotro.partner.data.model.api.auth.RegisterRequest

class RegisterGenderViewModel(private val appStorage: AppStorage,
                              private val appProperties: PrefsCache
) : ViewModel(){


  /**
   * Starts out holding an empty request, so the first observer of requestResult also saves that
   * empty request.
   */
  private val mutableRequest = MutableLiveData(RegisterRequest())

 fun setGender(sex: Sex?) {
    mutableRequest.value?.apply {
      this.sex = sex?.code
      // Posts the same edited instance back so requestResult runs again; a null sex clears the
      // stored code, and postValue delivers later on the main thread.
      mutableRequest.postValue(this)
    }
  }





  // Stores every request change, copies the sex into the profile edit request, then re-emits the request.
  val requestResult: LiveData<RegisterRequest> = Transformations.switchMap(mutableRequest) {
    liveData<RegisterRequest> {
      appStorage.save(PreferenceKey.REGISTER_REQUEST, appStorage.serialize(it))
      val editProfileRequest = appProperties.editProfileRequest
      editProfileRequest.sex = it.sex
      appStorage.updateProfile(editProfileRequest)
      emit(it)
    }
  }


}
