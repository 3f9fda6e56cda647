/*
 * Reads typed values back from SharedPreferences, where each entry is fetched as a string under a
 * PreferenceKey and then parsed: JSON through Gson with type tokens for lists and maps, numbers
 * and booleans by Kotlin string conversion. Each reader turns a missing or unparsable value into a
 * fallback such as null, 0, an empty map, a default object or a caller-given default. The class
 * never writes.
 */
package app.prefs.cache

import android.content.SharedPreferences
import app.analytics.getLanguageCode
import app.analytics.logging.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dev.alrotro.partner.data.model.api.main.Ads
import dev.alrotro.partner.data.model.api.main.Banner
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest

/**
 * Reads cached values from [SharedPreferences], parsing JSON ones with [Gson]
 */
class PrefsCache(
        val preferences: SharedPreferences,
        val gson: Gson,
        private val logger: Logger
) {

    fun loadBanner(): Banner? {

        // A missing key gives Gson a null string, which yields null; malformed JSON throws and is
        // also mapped to null.
        return try {
            gson.fromJson(preferences.getString(PreferenceKey.BANNERS.key, null), Banner::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun loadAds(): ArrayList<Ads>? {

        return try {
            gson.fromJson(preferences.getString(PreferenceKey.ADS.key, null), AdsListType().type)
        } catch (e: Exception) {
            null
        }
    }

    fun isFetchExpired(): Boolean {

        val currentTime = System.currentTimeMillis()
        val fetchedTime = preferences.getString(PreferenceKey.LAST_UPDATED_FETCH_TIME.key, null)
        // With no usable stored time, the 70000 ms fallback makes the difference below far above
        // 60000 for any current clock, so an unset or non-numeric value counts as expired.
        val longTime: Long = if (fetchedTime.isNullOrEmpty() || fetchedTime.toLongOrNull() == null)
            70 * 1000L
        else
            fetchedTime.toLongOrNull()!!

        // Strictly greater: stored 1000000 and now 1060000 gives false, while now 1060001 gives
        // true.
        return currentTime-longTime> 1000L.times(60)
    }

    /**
     * Read edit profile request from [PreferenceKey.EDIT_PROFILE_REQUEST]
     * @return [EditProfileRequest] of preferences
     */
    fun getEditProfileRequest(): EditProfileRequest {
        return try {
            // A missing key makes fromJson return null, which fails Kotlin's non-null check on
            // request and falls into the catch, giving an empty EditProfileRequest.
            val request: EditProfileRequest = gson.fromJson(preferences.getString(PreferenceKey.EDIT_PROFILE_REQUEST.key, null), EditProfileRequest::class.java)
            logger.d("read", "editProfileRequest -> $request")
            request
        } catch (e: Exception) {
            EditProfileRequest()
        }
    }

    // Property forms some callers read.
    val prefs: SharedPreferences get() = preferences
    /**
     * Renames the getter so it does not clash on the JVM with getEditProfileRequest(); the
     * interests property below needs the same for getInterests().
     */
    @get:JvmName("editProfileRequestValue")
    val editProfileRequest: EditProfileRequest get() = getEditProfileRequest()
    @get:JvmName("interestsValue")
    val interests: HashMap<Int, String> get() = getInterests()

    // The new messages are fetched at most once a minute: ready once the last fetch has expired.
    fun isReady(): Boolean = isFetchExpired()

    fun getLocationAttempt(): Int {
        return preferences.getString(PreferenceKey.LOCATION_ATTEMPT.key, null)?.toIntOrNull() ?: 0
    }

    fun getEmailDataTime(): Long {
        return preferences.getString(PreferenceKey.EMAIL_DATA_TIME.key, null)?.toLongOrNull() ?: 0
    }

    fun getBoolean(key: PreferenceKey, defValue: Boolean) = getBooleanValue(key, defValue)

    fun getBooleanValue(key: PreferenceKey, defValue: Boolean): Boolean {
        return preferences.getString(key.key, null).let {
            if (it.isNullOrEmpty()) {
                defValue
            } else {
                // toBoolean is true only for "true" in any letter case, so a value such as "1"
                // reads as false rather than the default.
                it.toBoolean()
            }
        }
    }

    fun getInterests(): HashMap<Int, String> {
        return try {
            gson.fromJson(preferences.getString(PreferenceKey.INTERESTS.key, null), InterestsTypeToken().type)
        } catch (e: Exception) {
            HashMap()
        }
    }

    fun getExitCount(): Int {
        return preferences.getString(PreferenceKey.EXIT_COUNT.key, null)?.toIntOrNull()
                ?: 0
    }

    fun getCurrentAppLang(): String {
        return preferences.getString(PreferenceKey.CURRENT_APP_LANG.key, null).let {
            if (it.isNullOrEmpty()) {
                getLanguageCode()
            } else {
                it
            }
        }
    }

    class InterestsTypeToken : TypeToken<HashMap<Int, String>>()
}
