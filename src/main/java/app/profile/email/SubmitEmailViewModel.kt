/*
 * Holds the state of the email-submission screen and exposes each email action as a LiveData built
 * by a suspend extension that receives this view model. Those extensions read the public storage,
 * prefs cache and repository fields directly. The emailData stream re-reads the stored email and
 * the cached email data whenever the user email setting changes.
 */
package app.profile.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.data.model.common.Resource
import app.data.network.RestRepository
import app.db.user.UserKey
import app.db.user.UserStorage
import app.db.user.UserSettingStorage
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.service.AuthService
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest
import dev.alrotro.partner.data.model.api.profile.EmailData
import dev.alrotro.partner.data.model.api.profile.VerifyEmailData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubmitEmailViewModel(
    val userStorage: UserSettingStorage,
    val appStorage: AppStorage,
    val appProperties: PrefsCache,
    private val userProperties: UserStorage,
    val restRepository: RestRepository, authService: AuthService
) : ViewModel() {

    /**
     * Each change of the USER_EMAIL setting starts a new liveData block, and switchMap drops the
     * previous source.
     */
    val emailData: LiveData<EmailInfoHolder> = Transformations.switchMap(userStorage.observeSetting(UserKey.USER_EMAIL)) {

            liveData {
                val emailData = EmailInfoHolder()
                emailData.email = userProperties.getEmail() ?: ""
                // A missing key or JSON that fails to parse leaves emailData null instead of
                // failing the stream.
                val data = try {
                    appProperties.gson.fromJson(appProperties.preferences.getString(
                        "apk_key_email_data", null),EmailData::class.java)
                }catch (e:Exception){
                    null
                }

                emailData.emailData = data

                emit(emailData)
            }
        }

    fun editProfile(request: EditProfileRequest) = liveData<Resource<*>> { editProfile(this@SubmitEmailViewModel, request) }

    fun resendPin() = liveData<Resource<Long>> { resendEnable(this@SubmitEmailViewModel) }

    fun verifyEmail(data: EmailData) = liveData<Resource<VerifyEmailData>> { verifyEmail(this@SubmitEmailViewModel, data) }

    fun clearEmailData() {
        // Runs on the IO dispatcher, is cancelled with viewModelScope and emits nothing back to
        // observers.
        viewModelScope.launch(Dispatchers.IO) { clearEmailData(this@SubmitEmailViewModel) }
    }

}
