/*
 * Saves user values under UserKey names. Each value is written to shared preferences and also to
 * the settings database, except for the password, which goes only to shared preferences. A null or
 * empty value is removed from both stores. The typed save functions first turn their input into a
 * string, and saveLoginResponse spreads one successful login response across them.
 */
package app.db.user

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import app.analytics.logging.Logger
import app.database.repository.SettingRepository
import app.db.user.UserKey.*
import com.google.gson.Gson
import dev.alrotro.partner.data.model.api.auth.LoginResponse
import dev.alrotro.partner.data.model.api.settings.MessageSettings
import dev.alrotro.partner.data.model.entity.Setting

class UserSettingStorage(
  val settingRepository: SettingRepository,
  val sharedPreferences: SharedPreferences,
  val gson: Gson,
  val logger: Logger,
) : UserStorage(sharedPreferences, gson) {

  fun observeSetting(key : UserKey) : LiveData<Setting?> {
    // Reads only the database copy, which saveValue never writes for USER_PASSWORD.
    return settingRepository.settingDao.observe(key.key)
  }

  // A null or empty value removes the key, anything else stores it (the password only in shared
  // preferences, where the re-login reads it, never in the settings database)
  suspend fun saveValue(key : UserKey, value : String?) {
    if (value.isNullOrEmpty()) {
      logger.log("remove", "${key} [${key.key}] -> $value")
      sharedPreferences.edit().apply {
        remove(key.key)
        // commit writes synchronously, so the preferences are updated before the database step
        // that follows.
        commit()
      }
      settingRepository.settingDao.delete(key.key)
    }
    else {
      // The stored value is masked in this log line, whereas the remove branch logs its value,
      // which can only be null or empty there.
      logger.log("insert", "$key [${key.key}] -> ***")
      sharedPreferences.edit().apply {
        putString(key.key, value)
        commit()
      }
      if (key != USER_PASSWORD) settingRepository.saveSetting(key.key, value)
    }
  }

  suspend fun saveEmail(email : String?) {
    saveValue(USER_EMAIL, email?.stringify())
  }

  suspend fun saveUserId(userId: Int?) {
    saveValue(USER_ID, userId?.stringify())
  }

  suspend fun saveMessageSettings(settings : MessageSettings?) {
    // Gson turns a null settings object into the text "null", which is not empty, so that text is
    // stored rather than the key being removed.
    saveValue(USER_SETTINGS_MSG, gson.toJson(settings))
  }

  suspend fun savePassword(password: String?) {
    saveValue(USER_PASSWORD, password?.stringify())
  }
  suspend fun saveSecret(secret: Int?) {
    saveValue(USER_SECRET, secret?.stringify())
  }
  suspend fun saveSex(sex: Int?) {
    saveValue(USER_SEX, sex?.stringify())
  }
  suspend fun saveToken(token: String?) {
    saveValue(USER_TOKEN, token?.stringify())
  }

  suspend fun saveLoginResponse(response : LoginResponse?) {
    if (response == null || !response.ok) {
      return
    }
    // Fields missing from the response are skipped and keep their earlier values. Inventory is
    // always written: a missing inventory becomes "" and so removes the key.
    response.userId?.let { saveUserId(it) }
    response.email?.let { saveEmail(it) }
    response.password?.let { savePassword(it) }
    response.token?.let { saveToken(it) }
    response.secret?.let { saveSecret(it) }
    response.mobile?.let { saveValue(USER_MOBILE, it.stringify()) }
    response.sex?.let { saveSex(it) }

    saveValue(USER_INVENTORY, response.inventory?.let { gson.toJson(it) } ?: "")
  }

  fun Any?.stringify() : String = this?.toString() ?: ""

  /**
   * The extension above and this function would both compile to stringify(Object) on the JVM; the
   * rename avoids that clash.
   */
  @JvmName("stringifyValue")
  fun stringify(value: Any?) : String = value.stringify()

  suspend fun saveUserLocation(lat: Double, lon: Double) {
    // These are two separate saves, so an observer may see the new latitude while the longitude
    // still holds its old value.
    saveValue(USER_LOCATION_LAT, lat.toString())
    saveValue(USER_LOCATION_LON, lon.toString())
  }

}
