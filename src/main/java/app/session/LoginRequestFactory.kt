/*
 * Builds a login request from the credentials and device facts saved on the device, or returns
 * null when they cannot support a login. User fields are read straight from UserStorage's
 * preferences, the app title and language come from AppPrefs, and the device id, version code and
 * SHA-1 hashing come from DeviceHelper. The device data is wrapped in LoginExtraData and attached
 * to the LoginRequest, and fixLocation runs on the request before it is returned.
 */
package app.session

import android.content.pm.PackageManager
import android.content.pm.Signature
import app.analytics.DeviceHelper
import app.analytics.FeatureFlags
import app.analytics.getDeviceName
import app.analytics.sdkVersion
import app.db.user.UserStorage
import dev.alrotro.partner.data.model.api.auth.LoginExtraData
import dev.alrotro.partner.data.model.api.auth.LoginRequest

class LoginRequestFactory(
    private val userProperties: UserStorage,
    val networkStorage: AppPrefs,
    private val contextUtils: DeviceHelper,
) {

    fun createLoginRequest(): LoginRequest? {
        // Ids of zero or below are treated as absent, so they neither count as an identifier nor
        // go into the request.
        val userId = userProperties.getId()?.takeIf { it > 0 }
        val username = userProperties.prefs.getString("uik_user_username", null)
        val emailToken = userProperties.prefs.getString("uik_user_email_token", null)

        // At least one identifier is needed: a username, a positive id or an email token.
        if (username.isNullOrBlank() && userId == null && emailToken.isNullOrBlank()) {
            return null
        }

        val password = userProperties.prefs.getString("uik_user_password", null)

        // Either a password or an email token is needed to log in
        if (password.isNullOrBlank() && emailToken.isNullOrBlank()) {
            return null
        }

        val token = userProperties.prefs.getString("uik_user_token", null)

        val deviceId = contextUtils.getDeviceId2()
        val model = getDeviceName()

        val versionCode = contextUtils.getVersionCode().toString()

        // The hash is the SHA-1 of the first signing signature's character form; if the package
        // lookup fails, an error message is hashed instead.
        val hash = try {
            val info = contextUtils.context.packageManager.getPackageInfo(contextUtils.context.packageName, PackageManager.GET_SIGNATURES)
            val signature: Signature? = info.signatures!![0]
            contextUtils.sha1(signature?.toCharsString().toString())
        } catch (e: PackageManager.NameNotFoundException) {
            contextUtils.sha1("Couldn't Calc Hash! ${e.message}")
        }

        val appTitle = networkStorage.getAppTitle()

        // Location is sent as [lat, lon] only when both stored values parse as doubles; otherwise
        // an empty array is sent.
        val extra = LoginExtraData(
            deviceId,
            model,
            sdkVersion,
            versionCode,
            hash,
            appTitle,
            FeatureFlags.enabled,
            networkStorage.getLanguage(),
            userProperties.prefs.getString("uik_user_location_lat", null)?.toDoubleOrNull()?.let { lat ->
                userProperties.prefs.getString("uik_user_location_lon", null)?.toDoubleOrNull()?.let { lon ->
                    arrayOf(lat, lon)
                }
            } ?: arrayOf(),
            "datingsocialnetwork.onenightstand.girlboydateflirtmessenger",
        )

        val request = LoginRequest(
            id = userId,
            username = username,
            password = password,
            data = extra,
            token = token,
            emailToken = emailToken,
        )
        request.fixLocation()

        return request
    }
}
