/*
 * Contract for turning an org.json JSONObject into a value of T.
 */
package app.storage.json.core.mapping

import org.json.JSONObject

interface JsonParser<T> {
    fun parse(json: JSONObject): T
}
