/*
 * Holds a month of a given year as two numbers, which are compared by value.
 */
package widget.date.picker.data.snapshot

data class MonthSnapshot(val month: Int, val year: Int)
