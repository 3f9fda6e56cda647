/*
 * Holds the storages, repositories and logger that the avatar step's coroutine helpers read
 * through their viewModel reference, and wraps those helpers in liveData builders. Each call
 * returns a new LiveData whose coroutine starts only when it is observed, so calling again repeats
 * the work.
 */
package app.register.avatar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.data.model.common.Resource
import app.data.model.common.UploadType
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest
import okhttp3.MultipartBody
import app.analytics.logging.Logger
import app.data.network.RestRepository
import app.database.repository.MessageRepository
import app.db.user.UserSettingStorage
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache

class RegAvatarViewModel(
    val appStorage: AppStorage,
    val appProperties: PrefsCache,
    val restRepository: RestRepository,
    val messageRepository: MessageRepository,
    val logger: Logger,
    val userStorage: UserSettingStorage
) : ViewModel() {

    fun getEditProfileRequest() =
        liveData<EditProfileRequest> { EditProfileRequestCoroutine(this@RegAvatarViewModel).emitRequest(this) }

    fun fetchEditProfile(request: EditProfileRequest) =
        liveData<Resource<Any>> { EditProfileCoroutine(this@RegAvatarViewModel, request).emitProfile(this) }

    fun uploadIdentityImage(imagePart: MultipartBody.Part, uploadType: UploadType) =
        uploadImageFlow(this, null, null, imagePart, uploadType)

    /**
     * All fields are mutable and default to null, so an empty result can be built and then filled
     * field by field.
     */
    data class UploadImageResult(
        var imageKey: Int?=null,
        var photo: String?=null,
        var thumb: String?=null
    )
}
