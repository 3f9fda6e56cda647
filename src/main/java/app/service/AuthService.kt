/*
 * Signs a user in, edits the profile and signs out, turning RestRepository responses into Resource
 * results and keeping local storage in step. login builds a request from the factory and sends it.
 * On success it stores the response and clears the session, login-state and remember-me flags. On
 * error it clears the saved user id, username and password. editProfile writes the new password
 * and email only after the server accepts them. logout empties five local tables, cancels
 * notifications, closes the socket and then resets prefixed preference keys through the storage
 * helpers.
 */
package app.service

import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import app.database.repository.ChatRepository
import app.database.repository.LikeRepository
import app.database.repository.MessageRepository
import app.database.repository.NotifyRepository
import app.database.repository.SettingRepository
import app.database.repository.UserRepository
import app.prefs.cache.AppStorage
import app.prefs.cache.PreferenceKey
import app.session.AppPrefs
import app.session.LoginRequestFactory
import app.db.user.UserKey
import app.db.user.UserSettingStorage
import app.data.network.RestRepository
import app.network.socket.SocketManager
import app.data.model.common.Resource
import app.data.model.common.Status
import app.notification.NotificationHelper
import app.analytics.FeatureFlags
import dev.alrotro.partner.data.model.api.auth.LoginResponse
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest
import dev.alrotro.partner.data.model.api.profile.EditProfileResponse
import java.util.Locale

class AuthService(
    private val restRepository: RestRepository,
    private val userStorage: UserSettingStorage,
    private val appStorage: AppStorage,
    private val sharedPreferences: SharedPreferences,
    networkStorage: AppPrefs,
    settings: SettingRepository,
    private val users: UserRepository,
    private val notifies: NotifyRepository,
    private val chats: ChatRepository,
    private val messages: MessageRepository,
    private val likes: LikeRepository,
    private val notificationHandler: NotificationHelper,
    private val socketManager: SocketManager,
    private val loginRequestFactory: LoginRequestFactory
) {
    /**
     * Returns code -600 with no data when the factory gives no request or the response has no
     * body, and also for any status other than SUCCESS or ERROR. A successful result carries no
     * data, since the login response goes into userStorage instead.
     */
    suspend fun login(): Resource<LoginResponse> {
        val request = loginRequestFactory.createLoginRequest()
            ?: return Resource(Status.ERROR, message = "login request is null", code = -600)

        val response = restRepository.login(request)
        when (response.status) {
            Status.SUCCESS -> {
                // This global flag is switched off on every SUCCESS status, even when the body
                // then turns out to be missing.
                FeatureFlags.enabled = false
                val loginResponse = response.data
                    ?: return Resource(Status.ERROR, message = "login request is null", code = -600)
                appStorage.saveSession(false, "")
                appStorage.saveLoginState(false)
                appStorage.saveRememberMe(false)
                userStorage.saveLoginResponse(loginResponse)
                return Resource(Status.SUCCESS)
            }
            Status.ERROR -> {
                userStorage.saveUserId(null)
                userStorage.saveValue(UserKey.USER_USERNAME, null)
                userStorage.savePassword(null)
                // The server's message and code are passed through unchanged, so callers can tell
                // server failures from the local -600.
                return Resource(Status.ERROR, message = response.message, code = response.code)
            }
            else -> {
                return Resource(Status.ERROR, message = "unknown error", code = -600)
            }
        }
    }

    suspend fun editProfile(request: EditProfileRequest): Resource<EditProfileResponse> {
        val response = restRepository.editProfile(request)
        when (response.status) {
            Status.SUCCESS -> {
                val password = request.password
                // The password is saved only when it is non-null and non-empty, so the !! below
                // cannot throw, and an empty string leaves the stored password as it was. The
                // email, unlike the password, is saved even when it is empty.
                if (password.isNullOrEmpty().not()) {
                    userStorage.savePassword(password!!)
                }
                val value = request.email
                if (value != null) {
                    userStorage.saveEmail(value)
                }

                return Resource(Status.SUCCESS, data = response.data)
            }
            Status.ERROR -> {
                // On code 302 the body's emailData is stored, and a missing body stores null.
                if (response.code == 302) {
                    val emailData = response.data?.emailData
                    appStorage.saveEmailData(emailData)
                }
                return Resource(Status.ERROR, message = response.message, code = response.code)
            }
            else -> {
                return Resource(Status.ERROR, message = response.message, code = response.code)
            }
        }
    }

    /**
     * Runs in this order: local tables, then notifications, then the socket, then preferences.
     */
    suspend fun logout() {
        notifies.dao.deleteAllNotify()
        chats.dao.deleteAllChatList()
        messages.dao.deleteAllMessageList()
        users.dao.deleteAllUserList()
        likes.dao.deleteAllLikeList()
        try {
            // Any exception while getting the manager or cancelling is swallowed, so logout still
            // goes on to close the socket.
            val notificationManager = NotificationManagerCompat.from(notificationHandler.context)
            notificationManager.cancelAll()
        } catch (e: Exception) {
        }
        socketManager.closeSocket()
        // The key set is read once before the loop, and each matching key is reset through
        // appStorage or userStorage.
        val prefNames = sharedPreferences.all.keys
        val editor = sharedPreferences.edit()
        // Reset every prefixed key except the device id, market and title
        for (prefName in prefNames) {
            if (prefName != "apk_key_dev_s_id" &&
                prefName != "apk_key_app_market" &&
                prefName != "apk_key_app_title"
            ) {
                if (prefName.startsWith("apk_key_")) {
                    // For example, "apk_key_foo" becomes "FOO" and is looked up with
                    // PreferenceKey.valueOf, and a name with no matching constant falls back to
                    // UNKNOWN_KEY.
                    val key = prefName.replace("apk_key_", "").uppercase(Locale.getDefault())
                    val value = try {
                        PreferenceKey.valueOf(key)
                    } catch (e: Exception) {
                        PreferenceKey.UNKNOWN_KEY
                    }
                    appStorage.saveValue(value, null)
                }
                // No key can start with both prefixes, so at most one of the two branches runs for
                // each key.
                if (prefName.startsWith("uik_")) {
                    val key = prefName.replace("uik_", "").uppercase(Locale.getDefault())
                    val value = try {
                        UserKey.valueOf(key)
                    } catch (e: Exception) {
                        UserKey.UNKNOWN_KEY
                    }
                    userStorage.saveValue(value, null)
                }
            }
        }
        editor.commit()
    }
}
