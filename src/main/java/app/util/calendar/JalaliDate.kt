/*
 * Converts between Gregorian dates and a solar calendar of six 31-day months, five 30-day months
 * and one 29-day month. A JalaliDate fixes its fields from a Calendar when it is built. The
 * companion helpers turn a Gregorian date into a fractional year count, take the fraction times
 * 365 as a day index, and split that index into a month and a day. toGregorian goes the other way
 * by counting days and then peeling off 400-, 100-, 4- and 1-year spans.
 */
package app.util.calendar

import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Fields are computed once in init and never recomputed; the calendar passed in is kept as is.
 */
class JalaliDate(val calendar: Calendar) : Serializable {

    /**
     * Changing these fields later leaves calendar untouched.
     */
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var hour: Int = 0
    var minute: Int = 0
    var second: Int = 0


    init {
        // Date parts are read through a fresh GregorianCalendar in the default time zone, while
        // hour, minute and second below come from calendar in its own zone.
        val cal = GregorianCalendar()
        cal.time = calendar.time
        val gy = cal[Calendar.YEAR]
        val gm = cal[Calendar.MONTH] + 1
        val gd = cal[Calendar.DAY_OF_MONTH]

        // The fractional year count is rounded up and 2346 is subtracted to give the year;
        // formatDate uses the same formula.
        this.year = ceil(
            (ceil((365.2425 * (gy - 1).toDouble())) + 629964 +
                    gregorianDayOfYear(
                        gy.toDouble(),
                        gm.toDouble(),
                        gd.toDouble()
                    )) / 365.24219879
        ).toInt() - 2346

        this.month = getMonth(calendar.time)
        this.day = getDayOfMonth(calendar.time)
        this.hour = calendar[Calendar.HOUR_OF_DAY]
        this.minute = calendar[Calendar.MINUTE]
        this.second = calendar[Calendar.SECOND]
    }


    companion object {
        /**
         * Day indexes below 186 map to 31-day months and later ones to 30-day months. For example,
         * 40 gives ceil(40/31) = 2, and 200 gives ceil(14/30) + 6 = 7.
         */
        fun monthOfDayIndex(dayIndex: Double): Double {
            return when {
                dayIndex >= 186 -> ceil((dayIndex - 186) / 30) + 6
                else -> ceil(dayIndex / 31)
            }
        }

        /**
         * Subtracts the days of the months before the one found. For example, 40 is in month 2 and
         * gives 40 - 31 = 9, and 200 is in month 7 and gives 200 - 186 = 14.
         */
        fun dayOfMonth(dayIndex: Double): Double {
            return when {
                monthOfDayIndex(dayIndex) <= 6 -> (dayIndex - 31 * (monthOfDayIndex(dayIndex) - 1))
                else -> (dayIndex - 31 * 6 - 30 * (monthOfDayIndex(dayIndex) - 7))
            }
        }

        /**
         * Returns the count of days in the months before this one, plus day, minus 2. For example,
         * March 5 in a non-leap year gives 0 + 31 + 28 + 5 - 2 = 62.
         */
        fun gregorianDayOfYear(year: Double, month: Double, day: Double): Double {
            var monthDay = intArrayOf(0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
            // Uses the Gregorian leap rule: 1900 keeps 28 days in February and 2000 gets 29.
            if (year % 4 == 0.0 && (year % 100 != 0.0 || year % 400 == 0.0)) monthDay[2] = 29
            var dayOfYear = 0
            // Index 0 is a zero pad, so summing the indices below month adds only the months
            // before it.
            for (i in 0 until ceil(month).toInt()) {
                dayOfYear += monthDay[i]
            }
            return dayOfYear + day - 2
        }

        /**
         * Takes a year, a month from 1 to 12 and a day, and returns a GregorianCalendar whose
         * month is zero-based, as that constructor expects.
         */
        fun toGregorian(year: Int, month: Int, day: Int): Calendar {
            var gy: Int
            val gm: Int
            val gd: Int
            // 1 while the gregorian year being built is a leap year
            var march: Int
            // Counts 365 days per year since 979, plus 8 extra days per complete 33-year cycle,
            // plus (r + 3) / 4 for the r years left over.
            var d: Long =
                (365 * (year - 979) + 8 * ((year - 979) / 33) + (((year - 979) % 33 + 3) / 4)).toLong()
            // Adds the days of whole months before the target month; month 8 adds six 31s and one
            // 30, which is 216.
            for (i in 0 until month - 1) d += DAYS_IN_LEAP_MONTH[i]
            d += day - 1 + 79
            // Each 146097-day block is 400 Gregorian years; d keeps only the remainder inside the
            // block.
            gy = (400 * (d / 146097) + 1600).toInt()
            d %= 146097
            // The first century of a block has 36525 days and later ones have 36524. march records
            // whether the year that starts the remaining span can hold a leap day.
            if (d >= 36525) {
                d--
                gy += (100 * (d / 36524)).toInt()
                d %= 36524
                if (d >= 365) {
                    d++
                    march = 1
                } else
                    march = 0
            } else
                march = 1
            gy += (4 * (d / 1461)).toInt()
            d %= 1461
            // In a 1461-day block the first year has 366 days. Past it, the rest have 365 days and
            // none is leap, so march is cleared.
            if (d >= 366) {
                d--
                gy += (d / 365).toInt()
                d %= 365
                march = 0
            }
            var i = 0
            // Walks the months from January, subtracting each length plus one day for February
            // when march is set; the index it reaches is the zero-based month.
            while (d >= DAYS_IN_MONTH[i] + if (i == 1 && (march != 0)) 1 else 0) {
                d -= DAYS_IN_MONTH[i] + if (i == 1 && (march != 0)) 1 else 0
                i++
            }
            gm = i
            // d is zero-based within the month, so 1 is added to get the day.
            gd = (d + 1).toInt()
            return GregorianCalendar(gy, gm, gd)
        }

        /**
         * Day index is floor(fraction × 365), mapped to a month, with one added when getDayOfMonth
         * reports day 1.
         */
        fun getMonth(date: Date): Int {
            val cal = GregorianCalendar()
            cal.time = date
            val gy = cal[Calendar.YEAR]
            val gm = cal[Calendar.MONTH] + 1
            val gd = cal[Calendar.DAY_OF_MONTH]
            val year: Double =
                (ceil((365.2425 * (gy - 1).toDouble())) + 629964 +
                        gregorianDayOfYear(
                            gy.toDouble(),
                            gm.toDouble(),
                            gd.toDouble()
                        )) / 365.24219879
            return if (getDayOfMonth(date) == 1) {
                monthOfDayIndex(
                    floor((year - floor(year)) * 365)
                ).toInt() + 1
            } else {
                monthOfDayIndex(
                    floor((year - floor(year)) * 365)
                ).toInt()
            }
        }

        /**
         * Uses the same fraction, with the index shifted by one before it is floored and passed to
         * dayOfMonth.
         */
        fun getDayOfMonth(date: Date): Int {
            val cal = GregorianCalendar()
            cal.time = date
            val gy = cal[Calendar.YEAR]
            val gm = cal[Calendar.MONTH] + 1
            val gd = cal[Calendar.DAY_OF_MONTH]
            val year: Double =
                (ceil((365.2425 * (gy - 1).toDouble())) +
                        629964 + gregorianDayOfYear(
                    gy.toDouble(),
                    gm.toDouble(),
                    gd.toDouble()
                )) / 365.24219879
            return dayOfMonth(
                floor(((year - floor(year)) * 365 + 1))
            ).toInt()
        }

        /**
         * Builds year/month/day with no zero padding; month 3 and day 7 end in "/3/7". Month and
         * day both use the index plus one.
         */
        fun formatDate(date: Date): String {
            val cal = GregorianCalendar()
            cal.time = date
            val gy = cal[Calendar.YEAR]
            val gm = cal[Calendar.MONTH] + 1
            val gd = cal[Calendar.DAY_OF_MONTH]
            val year: Double =
                (ceil((365.2425 * (gy - 1).toDouble())) + 629964 +
                        gregorianDayOfYear(
                            gy.toDouble(),
                            gm.toDouble(),
                            gd.toDouble()
                        )) / 365.24219879
            return "${(ceil(year) - 2346).toInt()}/${
                monthOfDayIndex(
                    floor((year - floor(year)) * 365) + 1
                ).toInt()
            }/${
                dayOfMonth(
                    floor((year - floor(year)) * 365) + 1
                ).toInt()
            }"
        }

        /**
         * Month lengths in order, used only by toGregorian to add the days of whole months before
         * the target month.
         */
        private var DAYS_IN_LEAP_MONTH =
            intArrayOf(31, 31, 31, 31, 31, 31, 30, 30, 30, 30, 30, 29)
        /**
         * Gregorian month lengths from January; toGregorian adds February's extra day itself when
         * march is set.
         */
        private var DAYS_IN_MONTH =
            intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    }
}
