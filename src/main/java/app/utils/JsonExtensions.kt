/*
 * Any exception from Gson, including malformed JSON, becomes null instead of propagating.
 */
package app.utils

import com.google.gson.Gson

/** The JSON text as an object of T, or null when it is null or not such an object. */
inline fun <reified T> String?.asObjectOrNull(): T? =
    try {
        this?.let { Gson().fromJson(it, T::class.java) }
    } catch (e: Exception) {
        null
    }
