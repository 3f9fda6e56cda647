/*
 * Day equality is tested on yyyyMMdd strings in the default time zone, so the today branch depends
 * only on the local calendar day; other days go through JalaliDate for month and day, with month
 * names from resources.
 */
package app.util.calendar

import android.content.Context
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats a timestamp: the time of day ("HH:mm") when it is today,
 * otherwise the Jalali month and day ("month/day" or "day monthName"), followed by the time
 * when includeTime is set.
 */
fun formatDate(
    timeInMilis: Long,
    numericDate: Boolean,
    includeTime: Boolean,
    context: Context?,
): String {

    val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    var lastMessageDate = dayFormat.format(timeInMilis)
    // 23:59 yesterday and 00:01 today are two minutes apart yet take the Jalali branch.
    val currentDate = dayFormat.format(System.currentTimeMillis())

    return if (lastMessageDate == currentDate) {
        formatTime(timeInMilis)
    } else {
        // converting to Jalali
        val lastMessage = Date(timeInMilis)

        val month = JalaliDate.getMonth(lastMessage)
        // A month outside 1 to 12 gives an empty name, and a null context gives a null one.
        val monthName = when (month) {
            1 -> context?.getString(R.string.m1)
            2 -> context?.getString(R.string.m2)
            3 -> context?.getString(R.string.m3)
            4 -> context?.getString(R.string.m4)
            5 -> context?.getString(R.string.m5)
            6 -> context?.getString(R.string.m6)
            7 -> context?.getString(R.string.m7)
            8 -> context?.getString(R.string.m8)
            9 -> context?.getString(R.string.m9)
            10 -> context?.getString(R.string.m10)
            11 -> context?.getString(R.string.m11)
            12 -> context?.getString(R.string.m12)
            else -> ""
        }
        val dayOfMonth = JalaliDate.getDayOfMonth(lastMessage)

        if (numericDate) {
            // Month comes before day with no zero padding, and the time follows after a space only
            // when includeTime is set.
            lastMessageDate = "${month}/$dayOfMonth"
            if (includeTime) {
                lastMessageDate += " " + formatTime(timeInMilis)
            }
        } else {
            // Day comes before the month name; a null month name leaves the day followed by a
            // trailing space.
            lastMessageDate = "$dayOfMonth ${monthName ?: ""}"
            if (includeTime) {
                lastMessageDate += " " + formatTime(timeInMilis)
            }
        }

        lastMessageDate
    }
}


fun formatTime(timeInMilis: Long): String {
    val time = SimpleDateFormat("HH:mm", Locale.getDefault()).run {
        JalaliDate.formatDate(Date(timeInMilis))
        // The returned text is this HH:mm formatter's output for the timestamp in the default
        // zone.
        format(timeInMilis)
    }
    return time
}
