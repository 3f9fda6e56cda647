// Stand-in for the Flashbar library by andrognito (not served by any registry): a bar with title, message and actions laid over the activity's window at the top or bottom.
package com.andrognito.flashbar

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class Flashbar private constructor(private val builder: Builder) {

    enum class Gravity { TOP, BOTTOM }

    interface OnActionTapListener {
        fun onActionTapped(bar: Flashbar)
    }

    private var container: FrameLayout? = null

    /** Lays the bar over the activity's decor view; it goes away after the duration or on [dismiss]. */
    fun show() {
        if (container != null) return
        val activity = builder.activity
        val root = activity.window.decorView as ViewGroup
        val overlay = FrameLayout(activity)
        View.inflate(activity, R.layout.flash_bar_view, overlay)
        val bar = overlay.getChildAt(0)
        bar.setBackgroundColor(builder.barBackground)
        bar.elevation = 8 * activity.resources.displayMetrics.density
        (bar.layoutParams as FrameLayout.LayoutParams).gravity =
            if (builder.barGravity == Gravity.TOP) android.view.Gravity.TOP else android.view.Gravity.BOTTOM
        if (builder.barGravity == Gravity.TOP) {
            // Keep the content below the status bar.
            val frame = Rect()
            root.getWindowVisibleDisplayFrame(frame)
            bar.setPadding(0, frame.top, 0, 0)
        }
        text(bar.findViewById(R.id.fbTitle), builder.titleText, builder.titleSp, builder.titleTextColor)
        text(bar.findViewById(R.id.fbMessage), builder.messageText, builder.messageSp, builder.messageTextColor)
        action(bar.findViewById(R.id.fbPositiveAction), builder.positive)
        action(bar.findViewById(R.id.fbNegativeAction), builder.negative)
        if (builder.overlay) overlay.setBackgroundColor(OVERLAY_COLOR)
        root.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container = overlay
        // The bar fades in over ANIMATION_MS, while the library by default slides it in from its
        // gravity edge.
        bar.alpha = 0f
        bar.animate().alpha(1f).setDuration(ANIMATION_MS).start()
        if (builder.durationMs > 0) overlay.postDelayed({ if (container === overlay) dismiss() }, builder.durationMs)
    }

    /** Takes the bar off the window; nothing happens when it is not shown. */
    fun dismiss() {
        val overlay = container ?: return
        // The overlay is removed at once with no exit animation, unlike the library, which
        // animates the bar out before removing it.
        container = null
        (overlay.parent as? ViewGroup)?.removeView(overlay)
    }

    private fun text(view: TextView, text: String?, sizeSp: Float?, color: Int?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        sizeSp?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
        color?.let { view.setTextColor(it) }
    }

    private fun action(view: TextView, action: Action) {
        text(view, action.text, null, action.color)
        view.setOnClickListener { action.listener?.onActionTapped(this) }
    }

    internal class Action {
        var text: String? = null
        var color: Int? = null
        var listener: OnActionTapListener? = null
    }

    class Builder(internal val activity: Activity) {
        internal var barBackground = Color.DKGRAY
        internal var barGravity = Gravity.BOTTOM
        internal var durationMs = DURATION_INDEFINITE
        internal var overlay = false
        internal var titleText: String? = null
        internal var titleSp: Float? = null
        internal var titleTextColor: Int? = null
        internal var messageText: String? = null
        internal var messageSp: Float? = null
        internal var messageTextColor: Int? = null
        internal val positive = Action()
        internal val negative = Action()

        fun gravity(gravity: Gravity) = apply { barGravity = gravity }
        fun backgroundColor(color: Int) = apply { barBackground = color }
        fun duration(milliseconds: Long) = apply { durationMs = milliseconds }
        fun showOverlay() = apply { overlay = true }
        fun title(title: String) = apply { titleText = title }
        fun titleSizeInSp(size: Float) = apply { titleSp = size }
        fun titleColor(color: Int) = apply { titleTextColor = color }
        fun message(message: String) = apply { messageText = message }
        fun messageSizeInSp(size: Float) = apply { messageSp = size }
        fun messageColor(color: Int) = apply { messageTextColor = color }
        fun positiveActionText(text: String) = apply { positive.text = text }
        fun positiveActionTextColor(color: Int) = apply { positive.color = color }
        fun positiveActionTapListener(listener: OnActionTapListener) = apply { positive.listener = listener }
        fun negativeActionText(text: String) = apply { negative.text = text }
        fun negativeActionTextColor(color: Int) = apply { negative.color = color }
        fun negativeActionTapListener(listener: OnActionTapListener) = apply { negative.listener = listener }

        fun build() = Flashbar(this)
    }

    companion object {
        const val DURATION_INDEFINITE = -1L
        private const val ANIMATION_MS = 300L
        private val OVERLAY_COLOR = Color.argb(0x88, 0, 0, 0)
    }
}
