// Stand-in for the Toasty library by dmoral (not served by any registry): a toast with an optional icon on a rounded, tinted background.
package es.dmoral.toasty

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

object Toasty {

    private var currentTypeface: Typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
    private const val TEXT_SIZE_SP = 16f
    private var allowQueue = true
    private var lastToast: Toast? = null

    /** A toast showing [message] and, when [withIcon], [icon] (tinted with [textColor] when [shouldTint]) on [tintColor]. */
    @JvmStatic
    fun custom(context: Context, message: CharSequence, icon: Drawable?, tintColor: Int, textColor: Int, duration: Int,
               withIcon: Boolean, shouldTint: Boolean): Toast {
        val density = context.resources.displayMetrics.density
        val layout = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding((16 * density).toInt(), (12 * density).toInt(), (16 * density).toInt(), (12 * density).toInt())
            // This stub always fills a rounded shape with tintColor and uses shouldTint only for
            // the icon; in Toasty, shouldTint decides whether its frame takes tintColor.
            background = GradientDrawable().apply {
                cornerRadius = 24 * density
                setColor(tintColor)
            }
        }
        // Toasty throws IllegalArgumentException when withIcon is set with a null icon; this stub
        // just leaves the icon out.
        if (withIcon && icon != null) {
            if (shouldTint) icon.mutate().setTint(textColor)
            layout.addView(ImageView(context).apply { setImageDrawable(icon) },
                LinearLayout.LayoutParams((24 * density).toInt(), (24 * density).toInt()).apply { rightMargin = (8 * density).toInt() })
        }
        layout.addView(TextView(context).apply {
            text = message
            setTextColor(textColor)
            typeface = currentTypeface
            setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP)
        })
        val toast = Toast(context.applicationContext ?: context)
        @Suppress("DEPRECATION")
        toast.view = layout
        toast.duration = duration
        if (!allowQueue) lastToast?.cancel()
        lastToast = toast
        return toast
    }

    /** Settings every later toast uses; [apply] makes them current. */
    class Config private constructor() {
        private var typeface = currentTypeface
        private var queue = allowQueue

        fun setToastTypeface(typeface: Typeface): Config {
            this.typeface = typeface
            return this
        }

        fun allowQueue(allowQueue: Boolean): Config {
            queue = allowQueue
            return this
        }

        fun apply() {
            currentTypeface = typeface
            allowQueue = queue
        }

        companion object {
            @JvmStatic
            fun getInstance() = Config()
        }
    }
}
