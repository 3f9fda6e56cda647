/*
 * Holds year, month and day NumberPickers for a Gregorian and a Jalali birth date and turns their
 * values into epoch milliseconds. The setup methods store the pickers and set their ranges and
 * defaults. They must run before the getters, because the getters only read the pickers they
 * stored.
 */
package app.analytics

import android.widget.NumberPicker
import app.util.calendar.JalaliDate
import java.util.Calendar

class BirthdayPicker {
    var yearPicker: NumberPicker? = null
    var monthPicker: NumberPicker? = null
    var dayPicker: NumberPicker? = null
    var jalaliYearPicker: NumberPicker? = null
    var jalaliMonthPicker: NumberPicker? = null
    var jalaliDayPicker: NumberPicker? = null

    fun getGregorianTimestamp() : Long {
        val calendar = Calendar.getInstance()

        val year = yearPicker?.value.intOrZero()
        // Calendar months are zero-based, so picker month 3 (March) becomes 2.
        val monthOfYear = monthPicker?.value.intOrZero() - 1
        val dayOfMonth = dayPicker?.value.intOrZero()

        // Time of day is kept from getInstance(), unlike the Jalali path. The lenient Calendar
        // rolls an impossible day forward, so 31 February 1990 becomes 3 March 1990.
        calendar.set(year, monthOfYear, dayOfMonth)
        return calendar.timeInMillis
    }

    fun getJalaliTimestamp() : Long {
        val year = jalaliYearPicker?.value.intOrZero()
        val month = jalaliMonthPicker?.value.intOrZero()
        val day = jalaliDayPicker?.value.intOrZero()

        val calendar = JalaliDate.toGregorian(year, month, day)
        // Hours, minutes and seconds are zeroed here, but milliseconds are left as they are.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return calendar.timeInMillis
    }

    fun setupGregorianPickers(
        yearPicker: NumberPicker?,
        monthPicker: NumberPicker?,
        dayPicker: NumberPicker?
    ) {
        this.yearPicker = yearPicker
        this.monthPicker = monthPicker
        this.dayPicker = dayPicker

        yearPicker?.apply {
            // Years run from 1910 to 2018, with 1990 as the default.
            minValue = 1910
            maxValue = 2018
            value = 1990
            wrapSelectorWheel = true
        }

        monthPicker?.apply {
            minValue = 1
            maxValue = 12
            value = 1
            wrapSelectorWheel = true
        }

        dayPicker?.apply {
            this.minValue = 1
            // The Gregorian day stays capped at 31 for every month because no listener is attached
            // here.
            maxValue = 31
            value = 1
            wrapSelectorWheel = true
        }
    }

    fun setupJalaliPickers(
        dobYearJalaliPicker: NumberPicker?,
        dobMonthJalaliPicker: NumberPicker?,
        dobDayJalaliPicker: NumberPicker?
    ) {
        jalaliYearPicker = dobYearJalaliPicker
        jalaliMonthPicker = dobMonthJalaliPicker
        jalaliDayPicker = dobDayJalaliPicker

        dobYearJalaliPicker?.apply {
            // Jalali years run from 1320 to 1390, with 1370 as the default.
            minValue = 1320
            maxValue = 1390
            value = 1370
            wrapSelectorWheel = true
        }

        dobMonthJalaliPicker?.apply {
            minValue = 1
            maxValue = 12
            value = 1
            wrapSelectorWheel = true
        }

        dobDayJalaliPicker?.apply {
            this.minValue = 1
            maxValue = 31
            value = 1
            wrapSelectorWheel = true
        }

        // Only the Jalali month drives the day range.
        dobMonthJalaliPicker?.setOnValueChangedListener(DayRangeListener(dobDayJalaliPicker))
    }

    // The first six Jalali months have 31 days, the next six have 30.
    class DayRangeListener(private val dayPicker: NumberPicker?) :
        NumberPicker.OnValueChangeListener {
        override fun onValueChange(picker: NumberPicker, oldValue: Int, newValue: Int) {
            // Values outside 1..12 leave the range unchanged. Lowering maxValue makes NumberPicker
            // clamp the shown day, so day 31 becomes 30 when the month moves to 7.
            when (newValue) {
                in 1..6 -> dayPicker?.maxValue = 31
                in 7..12 -> dayPicker?.maxValue = 30
            }
        }

    }
}
