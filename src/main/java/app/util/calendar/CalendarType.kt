/*
 * Pairs each calendar kind with a two-letter language code string.
 */
package app.util.calendar

enum class CalendarType(val type: String) {
    GRE("en"),
    SOLAR("fa")
}
