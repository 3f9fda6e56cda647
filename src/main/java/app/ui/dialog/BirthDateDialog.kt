/*
 * Shows a MaterialDialog for choosing a birth date on either the Gregorian or the Jalali calendar
 * and reports the pick through DateSelectedCallback. showDatePicker inflates one layout that holds
 * both picker groups and hides the group that does not match calendarType. It passes the visible
 * three NumberPickers to BirthdayPicker's setup method, then seeds them from the given timestamp.
 * Seeding writes through BirthdayPicker's own picker properties and skips any that are null. On
 * OK, the timestamp is read back from BirthdayPicker, formatted for that calendar, and passed on
 * together with the dialog.
 */
package app.ui.dialog

import android.content.Context
import android.widget.NumberPicker
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.BirthdayPicker
import app.calendar.view.hide
import app.calendar.view.show
import app.prefs.cache.PrefsCache
import app.util.calendar.CalendarType
import app.util.calendar.JalaliDate
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.MaterialDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class BirthDateDialog(
    val appProperties: PrefsCache,
    val calendarUtils: BirthdayPicker
) {
    fun showDatePicker(
        context: Context?,
        calendarType: CalendarType,
        initialDateMillis: Long?,
        callback: DateSelectedCallback?
    ) {
        // Without a context no dialog is built and the callback never runs.
        if (context == null) return

        val dialog = MaterialDialog(context)
        // scrollable custom content from the birth date layout
        dialog.customView(R.layout.dialog_birth, null, true)
        // Action buttons no longer close the dialog themselves. OK leaves it open and hands it to
        // the callback, which decides what to do. Cancel closes it explicitly.
        dialog.noAutoDismiss()
        dialog.positiveButton(R.string.ok, null) { selectedDialog ->
            when (calendarType) {
                CalendarType.GRE -> {
                    val dateMillis = calendarUtils.getGregorianTimestamp()
                    // Uses the default locale and time zone, so a pick of 15 March 2000 yields
                    // "2000-03-15".
                    val dateText = SimpleDateFormat("yyyy-MM-dd").format(Date(dateMillis))
                    callback?.onDateSelected(dateMillis, dateText, selectedDialog)
                }
                // Shamsi text comes from JalaliDate.formatDate rather than SimpleDateFormat, so the
                // pattern differs from the Gregorian branch.
                CalendarType.SOLAR -> {
                    val dateMillis = calendarUtils.getJalaliTimestamp()
                    val dateText = JalaliDate.formatDate(Date(dateMillis))
                    callback?.onDateSelected(dateMillis, dateText, selectedDialog)
                }
            }
        }
        // Cancel only dismisses; the callback is not called.
        dialog.negativeButton(R.string.cancel, null, DismissDialogAction)

        // root view of the custom content
        val dialogRoot = dialog.getCustomView()
        // Both picker groups live in the same layout, and exactly one is shown per calendarType
        // below.
        val persianPickerRoot = dialogRoot.findViewById<ConstraintLayout>(R.id.persian_date_picker_cl)
        val englishPickerRoot = dialogRoot.findViewById<ConstraintLayout>(R.id.english_date_picker_cl)

        when (calendarType) {
            CalendarType.GRE -> {
                persianPickerRoot.hide()
                englishPickerRoot.show()

                val yearPicker = dialogRoot.findViewById<NumberPicker>(R.id.english_year_np)
                val monthPicker = dialogRoot.findViewById<NumberPicker>(R.id.english_month_np)
                val dayPicker = dialogRoot.findViewById<NumberPicker>(R.id.english_day_np)

                calendarUtils.setupGregorianPickers(yearPicker, monthPicker, dayPicker)

                // A null initial date seeds the pickers with the current time.
                val selected = initialDateMillis ?: System.currentTimeMillis()
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = selected
                calendarUtils.yearPicker?.let { it.value = calendar.get(Calendar.YEAR) }
                // Calendar.MONTH is zero-based, so March (2) becomes 3 in the picker.
                calendarUtils.monthPicker?.let { it.value = calendar.get(Calendar.MONTH) + 1 }
                calendarUtils.dayPicker?.let { it.value = calendar.get(Calendar.DAY_OF_MONTH) }
            }
            CalendarType.SOLAR -> {
                englishPickerRoot.hide()
                persianPickerRoot.show()

                val yearPicker = dialogRoot.findViewById<NumberPicker>(R.id.persian_year_np)
                val monthPicker = dialogRoot.findViewById<NumberPicker>(R.id.persian_month_np)
                val dayPicker = dialogRoot.findViewById<NumberPicker>(R.id.persian_day_np)

                calendarUtils.setupJalaliPickers(yearPicker, monthPicker, dayPicker)

                val selected = initialDateMillis ?: System.currentTimeMillis()
                // The Jalali fields come from converting a GregorianCalendar set to the same
                // instant. Unlike the Gregorian branch, they go to the pickers without any offset.
                val jalali = JalaliDate(GregorianCalendar().apply { timeInMillis = selected })
                calendarUtils.jalaliYearPicker?.let { it.value = jalali.year }
                calendarUtils.jalaliMonthPicker?.let { it.value = jalali.month }
                calendarUtils.jalaliDayPicker?.let { it.value = jalali.day }
            }
        }

        // Shown only after the visible pickers have been set up and seeded.
        dialog.show()
    }

    /**
     * Backs the Cancel button and does nothing beyond dismissing.
     */
    private object DismissDialogAction : Function1<MaterialDialog, Unit> {
        override fun invoke(dialog: MaterialDialog) {
            dialog.dismiss()
        }
    }
}
