/*
 * Reads the signed-in user's saved fields from SharedPreferences, where every value, even ids and
 * flags, is kept as a string and parsed when read.
 */
package app.db.user

import android.content.SharedPreferences
import com.google.gson.Gson

open class UserStorage(
    val prefs: SharedPreferences,
    private val gson: Gson,
) {

    /**
     * Null when the id is missing or its text does not parse as an Int.
     */
    fun getId(): Int? {
        return prefs.getString("uik_user_id", null)?.toIntOrNull()
    }

    fun hasToken(): Boolean {
        val token = prefs.getString("uik_user_token", null)
        return !token.isNullOrBlank()
    }

    // The names HomeActivity uses.
    fun getUserId(): Int? = getId()

    fun isLoggedIn(): Boolean = hasToken()

    fun getSecret(): Int? {
        return prefs.getString("uik_user_secret", null)?.toIntOrNull()
    }

    fun getEmail(): String? {
        return prefs.getString("uik_user_email", null)
    }

    fun isPremium(): Boolean {
        val value = prefs.getString("uik_user_is_premium", null)
        // A missing or empty value counts as false; otherwise only the text true, in any letter
        // case, gives true.
        return if (value.isNullOrEmpty()) false else value.toBoolean()
    }

    // Property forms of the getters above, as Kotlin callers read them.
    @get:JvmName("idValue")
    val id: Int? get() = getId()
}
