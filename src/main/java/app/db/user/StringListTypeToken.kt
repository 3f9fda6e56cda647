/*
 * Carries the ArrayList<String> type so Gson can deserialize JSON string lists.
 */
package app.db.user

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<ArrayList<String>>()
