/*
 * Names the seven weekdays, Monday first, each tied to its java.util.Calendar constant. The
 * ordinal and calendarDay differ: MONDAY has ordinal 0, but Calendar.MONDAY is 2.
 */
package widget.date.picker.data

import java.util.Calendar

enum class DayOfWeek(val calendarDay: Int) {
    MONDAY(Calendar.MONDAY),
    TUESDAY(Calendar.TUESDAY),
    WEDNESDAY(Calendar.WEDNESDAY),
    THURSDAY(Calendar.THURSDAY),
    FRIDAY(Calendar.FRIDAY),
    SATURDAY(Calendar.SATURDAY),
    SUNDAY(Calendar.SUNDAY)
}
