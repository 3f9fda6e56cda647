/*
 * Contract for types that can write themselves out as an org.json JSONObject.
 */
package app.storage.json.core.mapping

import org.json.JSONObject

interface JsonConvertible {
    fun toJson(): JSONObject
}
