/*
 * Gathers what profile editing needs. The stored email, the app language and the interests list
 * are exposed as LiveData. Profile loads, edits, uploads and reports become liveData builders
 * whose work lives in separate continuation and flow classes that receive this view model. Each
 * request method returns a new LiveData, so its work starts when that LiveData is observed and
 * runs again for every call.
 */
package app.profile.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.analytics.logging.Logger
import app.data.network.RestRepository
import app.database.repository.MessageRepository
import app.db.user.UserKey
import app.db.user.UserSettingStorage
import app.prefs.cache.AppStorage
import app.prefs.cache.PrefsCache
import app.service.UserService
import app.data.model.common.UploadType
import dev.alrotro.partner.data.model.api.contact.ContactRequest
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest
import dev.alrotro.partner.data.model.entity.Setting
import okhttp3.MultipartBody

/**
 * The constructor properties are public, so the helper classes handed this instance can reach any
 * of them.
 */
class EditProfileViewModel(
    val appStorage: AppStorage,
    val userStorage: UserSettingStorage,
    val appProperties: PrefsCache,
    val userService: UserService,
    val restRepository: RestRepository,
    val logger: Logger,
    val messageRepository: MessageRepository
) : ViewModel() {

    /**
     * Each observer receives every later change to the stored email setting.
     */
    val userEmail: LiveData<Setting?> = userStorage.observeSetting(UserKey.USER_EMAIL)

    init {
        // The returned LiveData is not kept.
        userStorage.observeSetting(UserKey.USER_ID)
    }

    /**
     * The liveData block runs once, on first activation, and emits a snapshot. Later preference
     * changes are not re-emitted to this value.
     */
    val appLanguage: LiveData<String> = liveData { emit(appProperties.getCurrentAppLang()) }
    /**
     * Like appLanguage, the interests map is read once, when this LiveData is first observed.
     */
    val interests: LiveData<HashMap<Int, String>> = liveData { emit(appProperties.getInterests()) }

    /**
     * UserByIdContinuation is passed as the liveData block itself, so it has to be a suspend
     * function with LiveDataScope as its receiver.
     */
    fun getProfileAndTimeline(userId: Int, withFeeds: Boolean) = liveData(block = UserByIdContinuation(this, userId, withFeeds))

    fun upsertProfile(request: EditProfileRequest) = liveData(block = EditProfileSubmitContinuation(this, request))

    /**
     * path and typeCode may be null and are passed on unchanged, together with the part and the
     * type.
     */
    fun upload(path: String?, typeCode: Int?, part: MultipartBody.Part, type: UploadType) =
        liveData(block = ImageUploadContinuation(this, path, typeCode, part, type))

    /**
     * Unlike the other requests, report wraps ContactOrReportFlow in a lambda and hands it the
     * scope through emitContact.
     */
    fun report(request: ContactRequest) = liveData { ContactOrReportFlow(this@EditProfileViewModel, request).emitContact(this) }

    /**
     * All fields are mutable and default to null, so a result can be filled in step by step.
     */
    data class UploadImageResult(
        var imageKey: Int? = null,
        var photo: String? = null,
        var thumb: String? = null
    )
}
