/*
 * Gives callers one sentinel for an absent id: 7 stays 7, and null becomes -1.
 */
package app.partner.main.helper

object UserIds {
    /** The stored user id as an Int; -1 when no user is stored. */
    fun toIntId(id: Int?): Int = id ?: -1
}
