/*
 * Writes the birth timestamp, null included, into the edit-profile request, saves it through
 * AppStorage, then emits true.
 */
package app.register.birth

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

fun saveBirthFlow(viewModel: RegBirthViewModel, birthTimestamp: Long?): LiveData<Boolean> = liveData {
    val profile = viewModel.appProperties.getEditProfileRequest()
    profile.birth = birthTimestamp
    viewModel.appStorage.saveEditProfile(profile)
    emit(true)
}
