/*
 * Extension helpers for a calendar date-picker widget. They cover Calendar field access and month
 * stepping, conversion to day and month snapshots, rect and view layout shortcuts, theme colour
 * and font lookup, JSON list conversion, bitmap colour averaging and a scroll-driven top divider
 * for a RecyclerView. None of them holds state. The divider helpers pair an initial update with a
 * scroll listener that repeats it.
 */
@file:JvmName("CalendarViewsKt")
package app.calendar.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.CheckResult
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.StyleableRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.storage.json.core.mapping.JsonConvertible
import app.storage.json.core.mapping.JsonParser
import org.json.JSONArray
import org.json.JSONObject
import widget.date.picker.data.DayOfWeek
import widget.date.picker.data.snapshot.DaySnapshot
import widget.date.picker.data.snapshot.MonthSnapshot
import widget.date.picker.internal.ClickListener
import widget.date.picker.internal.DividerScrollListener
import widget.support.common.helpers.StringBuilderHelper
import java.util.Calendar
import java.util.Locale

fun ViewGroup.inflateLayout(@LayoutRes layout: Int): View {
  // The parent supplies layout params, but the view is not attached.
  return LayoutInflater.from(context).inflate(layout, this, false)
}

/**
 * Wraps the action in ClickListener and returns the receiver, so the call can be chained after
 * creating a view.
 */
fun <T : View> T.setOnClickDebounced(onClick: T.() -> Unit): T {
  setOnClickListener(ClickListener(onClick))
  return this
}

fun Calendar.getDayOfMonth(): Int {
  return this[Calendar.DATE]
}

fun Calendar.setDayOfMonth(dayOfMonth: Int): Unit {
  this[Calendar.DATE] = dayOfMonth
}

/**
 * Calendar.MONTH is zero-based, with January as 0, and the snapshots built below carry this same
 * number.
 */
fun Calendar.getMonth(): Int {
  return this[Calendar.MONTH]
}

fun Calendar.setMonth(month: Int): Unit {
  this[Calendar.MONTH] = month
}

/**
 * The real length of the current month, so February 2024 gives 29.
 */
fun Calendar.getMonthDaysCount(): Int = this.getActualMaximum(Calendar.DATE)

fun Calendar.getYear(): Int {
  return this[Calendar.YEAR]
}

fun Calendar.setYear(year: Int): Unit {
  this[Calendar.YEAR] = year
}

/**
 * Calendar.getInstance is lenient, so a day past the month's end rolls over. For example, day 31
 * in a 30-day month becomes the 1st of the next month.
 */
@CheckResult
fun MonthSnapshot.asCalendar(day: Int): Calendar {
  // Fields other than year, month and day keep the current time.
  return Calendar.getInstance(Locale.getDefault()).apply {
    setYear(this@asCalendar.year)
    setMonth(this@asCalendar.month)
    setDayOfMonth(day)
  }
}

@CheckResult
fun Calendar.previousMonth(): Calendar {
  // Works on a clone, so the receiver is unchanged. The day is then forced to the month's last
  // day, so 31 March becomes the last day of February.
  return (clone() as Calendar).apply {
    add(Calendar.MONTH, -1)
    setDayOfMonth(getMonthDaysCount())
  }
}

/**
 * Works on a clone and lands on day 1, so 31 January gives 1 February rather than overflowing into
 * March.
 */
@CheckResult
fun Calendar.nextMonth(): Calendar {
  return (clone() as Calendar).apply {
    add(Calendar.MONTH, 1)
    setDayOfMonth(1)
  }
}

/**
 * DaySnapshot takes month, day and year in that order, with the month still zero-based.
 */
@CheckResult
fun Calendar.snapshot(): DaySnapshot {
  return DaySnapshot(getMonth(), getDayOfMonth(), getYear())
}

@CheckResult
fun Calendar.snapshotMonth(): MonthSnapshot {
  return MonthSnapshot(getMonth(), getYear())
}

fun Rect.toRectF(): RectF {
  return RectF(this)
}

/**
 * Positive values shrink the rect on every side.
 */
fun Rect.inset(dleft: Int, top: Int, right: Int, bottom: Int): Unit {
  // Example: inset(2, 2, 2, 2) on (0, 0, 10, 10) gives (2, 2, 8, 8); negative values grow the
  // rect.
  left += dleft
  this.top += top
  this.right -= right
  this.bottom -= bottom
}

/**
 * map collects all children before any action runs, so the set of visited views is fixed at the
 * start. The action's return value is ignored.
 */
inline fun ViewGroup.forEachChild(action: View.() -> Any) {
  (0 until childCount)
    .map { getChildAt(it) }
    .forEach { it.action() }
}

inline fun resolveColor(context: Context, @AttrRes attrRes: Int, noinline fallback: (() -> Int)? = null): Int {
  val typedArray = context.theme.obtainStyledAttributes(intArrayOf(attrRes))
  try {
    // The fallback is evaluated before the lookup. It is used only when the attribute resolves to
    // no color, and 0 is used without it.
    return typedArray.getColor(0, fallback?.invoke() ?: 0)
  } finally {
    // Recycled in finally, so the TypedArray is released even when getColor throws.
    typedArray.recycle()
  }
}

/**
 * A null string gives null. Text that is not a JSON object makes the JSONObject constructor throw
 * JSONException.
 */
inline fun <T> JsonParser<T>.fromJson(json: String?): T? =
  json?.let { parse(JSONObject(json)) }

fun String.toStringBuilder(): StringBuilder = StringBuilderHelper.newStringBuilder(this)

// Fails like a platform-type null check on [value], then starts a builder with [start].
fun checkedStringBuilder(value: String?, expression: String, start: String): StringBuilder {
  // Throws IllegalStateException with the message "<expression> must not be null"; the value
  // itself is not appended.
  checkNotNull(value) { "$expression must not be null" }
  return StringBuilder().append(start)
}

// Averages the non-transparent pixels sampled on a partsCount x partsCount grid.
@ColorInt
fun Bitmap.averageColor(boundingRect: Rect? = null, partsCount: Int = 10, padding: Int = 0): Int? {
  var red = 0
  var green = 0
  var blue = 0
  var n = 0
  // The local width and height shadow the bitmap's own, so the grid spans the rect when one is
  // given.
  val width = boundingRect?.width() ?: width
  // The step is clamped to at least 1, so small bitmaps resample the same pixels. Example: width
  // 25, padding 0, partsCount 10 gives step 2 and samples x = 0, 2, ..., 18.
  val pixelsStepX = width.minus(padding * 2).div(partsCount).let { if (it < 1) 1 else it }
  val height = boundingRect?.height() ?: height
  val pixelsStepY = height.minus(padding * 2).div(partsCount).let { if (it < 1) 1 else it }
  for (i in 0 until partsCount)
    for (j in 0 until partsCount) {
      // getPixel throws for coordinates outside the bitmap, and those samples are skipped.
      try {
        // Samples start at the rect's top-left corner plus padding. The last one sits partsCount -
        // 1 steps in, short of the far edge.
        val pixelColor = getPixel(
          i * pixelsStepX + (boundingRect?.left ?: 0) + padding,
          j * pixelsStepY + (boundingRect?.top ?: 0) + padding
        )
        // Only fully transparent pixels are left out. Partly transparent ones count with full
        // weight, and alpha plays no part in the result.
        if (Color.alpha(pixelColor) != 0) {
          red += Color.red(pixelColor)
          green += Color.green(pixelColor)
          blue += Color.blue(pixelColor)
          ++n
        }
      } catch (npe: Exception) {
        // pixels that cannot be read are skipped
      }
    }
  // Returns null when every sample was transparent or unreadable, which also avoids dividing by
  // zero.
  if (n == 0)
    return null
  // Integer division truncates each channel mean, and Color.rgb makes the result opaque.
  red /= n
  green /= n
  blue /= n
  return Color.rgb(red, green, blue)
}

/**
 * optJSONObject yields null for entries that are not objects, and those are dropped, so list
 * positions need not match array indices.
 */
fun JSONArray.mutableListOfObjects(): MutableList<JSONObject> =
  (0 until length())
    .map { optJSONObject(it) }
    .filterNotNull()
    .toMutableList()

/**
 * optString turns non-string entries into their string form rather than skipping them.
 */
fun JSONArray.listOfStrings(): List<String> =
  (0 until length())
    .map { optString(it) }
    .filterNotNull()

/**
 * Keeps the list order; each element is converted by its own toJson.
 */
inline fun <T : JsonConvertible> List<T>.toJsonArray(): JSONArray {
  val array = JSONArray()
  for (item in this)
    array.put(item.toJson())
  return array
}

fun View.show(): Unit {
  if(visibility == View.VISIBLE) return
  visibility = View.VISIBLE
}
fun View.hide() {
  if(visibility == View.GONE) return
  visibility = View.GONE
}

/**
 * Hides with INVISIBLE, which keeps the view's layout space, unlike hide, which uses GONE.
 */
fun View.showOrConceal(show: Boolean): Unit {
  if (show)
    this.show()
  else if (visibility != View.INVISIBLE)
    visibility = View.INVISIBLE
}

fun Rect.intersectNullable(boundingRect: Rect?): Rect? {
  // Works on a copy, so the receiver keeps its bounds. Returns null when there is no overlap, and
  // an unclipped copy when boundingRect is null.
  return Rect(this).run {
    if (boundingRect != null)
      if (!intersect(boundingRect))
        null
      else
        this
    else
      this
  }
}

/**
 * The top comes before the left in the parameters. The default size is the measured one, so call
 * this after measure or pass sizes.
 */
fun View.placeAt(top: Int, left: Int = 0, width: Int = measuredWidth, height: Int = measuredHeight) {
  layout(left, top, left + width, top + height)
}

fun RecyclerView.attachTopDivider(divider: View): Unit {
  // Sets the initial state, because the listener reacts only to later scrolls.
  updateTopDivider(divider)
  addOnScrollListener(DividerScrollListener(this, divider))
}

fun RecyclerView.updateTopDivider(divider: View) {
  if (visibility == View.VISIBLE)
    // The divider appears only after scrolling more than twice its height. Example: a 1px divider
    // shows once the offset exceeds 2.
    if (computeVerticalScrollOffset() > 2 * divider.measuredHeight)
      divider.show()
    else
      divider.hide()
  else
    divider.hide()
}

fun Calendar.dayOfWeek(): DayOfWeek = getDayOfWeek(get(Calendar.DAY_OF_WEEK))

/**
 * Wraps from SUNDAY back to MONDAY. The when is exhaustive, so a new DayOfWeek entry needs a
 * branch here.
 */
fun DayOfWeek.next(): DayOfWeek {
  return when (this) {
    DayOfWeek.MONDAY -> DayOfWeek.TUESDAY
    DayOfWeek.TUESDAY -> DayOfWeek.WEDNESDAY
    DayOfWeek.WEDNESDAY -> DayOfWeek.THURSDAY
    DayOfWeek.THURSDAY -> DayOfWeek.FRIDAY
    DayOfWeek.FRIDAY -> DayOfWeek.SATURDAY
    DayOfWeek.SATURDAY -> DayOfWeek.SUNDAY
    DayOfWeek.SUNDAY -> DayOfWeek.MONDAY
  }
}

// All seven days, starting with this one and wrapping around the week.
fun DayOfWeek.weekdaysFrom(): List<DayOfWeek> {
  val weekdays = mutableListOf<DayOfWeek>()
  // Example: MONDAY gives Monday through Saturday from this loop, then Sunday from the next one.
  for (i in calendarDay..Calendar.SATURDAY)
    weekdays.add(getDayOfWeek(i))
  for (i in Calendar.SUNDAY until calendarDay)
    weekdays.add(getDayOfWeek(i))
  return weekdays
}

fun getDayOfWeek(d: Int): DayOfWeek {
  // Throws unless exactly one entry has this calendarDay.
  return DayOfWeek.values().single { it.calendarDay == d }
}

/**
 * A resource id of 0 means the attribute is unset. The fallback also runs when the font lookup
 * returns null, and it runs at most once.
 */
fun TypedArray.getFontOrFallback(context: Context, @StyleableRes attr: Int, fallback: () -> Typeface?): Typeface? {
  val resId = getResourceId(attr, 0)
  return if (resId == 0)
    fallback()
  else
    ResourcesCompat.getFont(context, resId).let { it ?: fallback() }
}
