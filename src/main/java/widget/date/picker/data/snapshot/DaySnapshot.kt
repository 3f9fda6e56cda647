/*
 * Holds one calendar day as month, day and year numbers, which are compared by value.
 */
package widget.date.picker.data.snapshot

data class DaySnapshot(val month: Int, val day: Int, val year: Int)
