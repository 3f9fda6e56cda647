package app.bradelin

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.analytics.DeviceHelper
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.BradelinRequest
import e.c.a.a_2
import e.c.a.e_2
import io.github.inflationx.calligraphy3.TypefaceUtils

class BradelinHelper(private val context: Context, private val contextUtils: DeviceHelper) {

    private val typeface: Typeface = TypefaceUtils.load(context.assets, "fonts/is.ttf")

    private val backgroundColor: String = "#2d2d2d"
    private val titleColor: String = "#ffffff"
    private val messageColor: String = "#ffffff"
    private val positiveActionColor: String = "#ffffff"
    private val negativeActionColor: String = "#ffffff"
    private val titleSize = 18f
    private val messageSize = 16f

    fun showErrorRes(@StringRes resId: Int, withIcon: Boolean = true) {
        // getString throws Resources.NotFoundException for an unknown id.
        showToast(context.getString(resId), ToastType.TOAST_ERROR, withIcon)
    }

    fun showError(message: String?, withIcon: Boolean = true) {
        showToast(message, ToastType.TOAST_ERROR, withIcon)
    }

    fun showSuccessRes(@StringRes resId: Int, withIcon: Boolean = true) {
        showToast(context.getString(resId), ToastType.TOAST_SUCCESS, withIcon)
    }

    fun showSuccess(message: String?, withIcon: Boolean = true) {
        showToast(message, ToastType.TOAST_SUCCESS, withIcon)
    }

    fun showBradelin(configuration: BradelinRequest?, activity: Activity?, callback: ActionListener) {
        // A null request or activity returns silently, and the callback is never called.
        if (configuration == null) return
        if (activity == null) return
        val builder = a_2.a_3(activity)

        builder.apply {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Only
            // a null color falls back to the default, because let returns Unit and so run never
            // follows a non-null value.
            configuration.component1()?.let { b = Color.parseColor(it) } ?: run { b = Color.parseColor(backgroundColor) }
            // A null result from padTextToWidth becomes an empty title rather than null. The
            // message below follows the same rule.
            i = contextUtils.padTextToWidth(configuration.component2(), titleSize) ?: ""
            j = titleSize
            configuration.component3()?.let { k_2 = Color.parseColor(it) } ?: run { k_2 = Color.parseColor(titleColor) }
            l = contextUtils.padTextToWidth(configuration.component5(), messageSize) ?: ""
            m = messageSize
            configuration.component4()?.let { n = Color.parseColor(it) } ?: run { n = Color.parseColor(messageColor) }

            a = a_2.c.TOP
            // A null duration falls back to 5 seconds. The value is multiplied to milliseconds, so
            // 3 gives 3000 and null gives 5000. Zero or a negative value makes require throw
            // IllegalArgumentException before anything is shown.
            val duration = (configuration.component13() ?: 5) * 1000L
            require(duration > 0) { "Duration can not be negative or zero" }
            c_3 = duration

            // Positive and negative actions, each reporting its own tag
            val positiveText = configuration.component6()
            // An action is wired only when its text is non-empty. A colour or tag without text is
            // ignored.
            if (!positiveText.isNullOrEmpty()) {
                o = positiveText
                configuration.component7()?.let {
                    p = Color.parseColor(it)
                } ?: run {
                    p = Color.parseColor(positiveActionColor)
                }
                q = PositiveActionListener(configuration.component8(), this@BradelinHelper, configuration, activity, callback)
            }
            val negativeText = configuration.component9()
            if (!negativeText.isNullOrEmpty()) {
                r = negativeText
                configuration.component10()?.let {
                    s = Color.parseColor(it)
                } ?: run {
                    s = Color.parseColor(negativeActionColor)
                }
                t = NegativeActionListener(configuration.component11(), this@BradelinHelper, configuration, activity, callback)
            }
            // Overlay
            configuration.component12()?.let {
                // The overlay can only be switched on here. Null or false leave the builder's own
                // value.
                if (it) {
                    builder.d = true
                }
            }
        }

        val exitAnimation = e.c.a.g.c.a_2.EXIT
        val enterAnimation = e.c.a.g.c.a_2.ENTER

        // Enter and exit animations are created only when the builder has none yet. Either way
        // they take the current position from builder.a, which is what lets the later w!! and x!!
        // calls succeed.
        if (builder.w == null) {
            builder.w = e.c.a.g.c(builder.y).apply {
                g = enterAnimation
                h = builder.a
            }
        } else {
            builder.w!!.apply {
                g = enterAnimation
                h = builder.a
            }
        }

        if (builder.x == null) {
            builder.x = e.c.a.g.c(builder.y).apply {
                g = exitAnimation
                h = builder.a
            }
        } else {
            builder.x!!.apply {
                g = exitAnimation
                h = builder.a
            }
        }

        val bar = a_2(builder, null)
        val bradelinRelativeLayout = e.c.a.b(builder.y)
        bar.a = bradelinRelativeLayout
        val position = e.a.c.a_2.e(builder.y)
        val realSize = Point()
        (builder.y.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(realSize)
        val size = Point()
        (builder.y.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(size)
        // Navigation bar size is the full display size minus the usable size on the axis the bar
        // occupies. For example, a real height of 2340 and a usable height of 2214 give 126. LEFT
        // and RIGHT measure the width instead.
        val navigationBarSize: Int = when (e.a.c.a_2.e(builder.y)) {
            e.c.a.h.a_2.LEFT, e.c.a.h.a_2.RIGHT -> realSize.x - size.x
            else -> realSize.y - size.y
        }
        val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // Keep the container clear of the navigation bar
        when (position.ordinal) {
            0 -> {
                layoutParams.bottomMargin = navigationBarSize
            }
            1 -> {
                layoutParams.rightMargin = navigationBarSize
            }
            2 -> {
                layoutParams.leftMargin = navigationBarSize
            }
        }
        bradelinRelativeLayout.layoutParams = layoutParams
        bradelinRelativeLayout.d = bar
        val bradelinLayout = e_2(builder.y)
        bar.b = bradelinLayout
        bradelinLayout.g = builder.a
        bradelinLayout.setOrientation(LinearLayout.VERTICAL)

        // This runs before the layout is inflated into bradelinLayout, so anything it adds comes
        // before the inflated views. The TOP case below runs after inflation for the opposite
        // order.
        if (builder.f && builder.a == a_2.c.BOTTOM) {
            bradelinLayout.c(e.c.a.i.a_2.a_3.TOP, builder.g)
        }

        View.inflate(bradelinLayout.context, datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R.layout.flash_bar_view, bradelinLayout)
        if (builder.f && builder.a == a_2.c.TOP) {
            bradelinLayout.c(e.c.a.i.a_2.a_3.BOTTOM, builder.g)
        }

        //region Layout Params
        // Layout params
        val barActivity = builder.y
        val barPosition = builder.a

        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        val rect = Rect()
        val window = barActivity.window
        window.decorView.getWindowVisibleDisplayFrame(rect)
        // The visible frame's top is used as the status bar height. When the content view already
        // has a nonzero top, it becomes contentViewTop minus that value, so a top of 210 with a
        // frame top of 63 gives 147.
        var statusBarHeight = rect.top
        val contentViewTop =
            barActivity.window.findViewById<View>(Window.ID_ANDROID_CONTENT).top
        if (contentViewTop != 0) {
            statusBarHeight = contentViewTop - statusBarHeight
        }
        val bradelinContentLayout =
            bradelinLayout.a(datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R.id.fbContent) as LinearLayout
        val bradelinContentLayoutParams = bradelinContentLayout.layoutParams as LinearLayout.LayoutParams
        when (barPosition) {
            a_2.c.TOP -> {
                // Integer division applies, so a d of 25 and a status bar of 63 give 12 + 63 = 75.
                bradelinContentLayoutParams.topMargin = bradelinLayout.d / 2 + statusBarHeight
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
            a_2.c.BOTTOM -> {
                bradelinContentLayoutParams.bottomMargin = bradelinLayout.e_4
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
        }
        bradelinContentLayout.layoutParams = bradelinContentLayoutParams
        bradelinLayout.layoutParams = params
        //endregion

        // Set instances
        bradelinLayout.f = bradelinRelativeLayout
        bradelinRelativeLayout.e_4 = bradelinLayout

        // Set properties from Builder
        bradelinRelativeLayout.`setDuration$bradelin_release`(builder.c_3)
        bradelinRelativeLayout.`setBarShowListener$bradelin_release`(null)
        bradelinRelativeLayout.`setBarDismissListener$bradelin_release`(null)
        bradelinRelativeLayout.`setBarDismissOnTapOutside$bradelin_release`(false)
        bradelinRelativeLayout.`setOnTapOutsideListener$bradelin_release`(null)
        bradelinRelativeLayout.`setOverlay$bradelin_release`(builder.d)
        bradelinRelativeLayout.`setOverlayColor$bradelin_release`(builder.e_4)
        bradelinRelativeLayout.`setOverlayBlockable$bradelin_release`(false)
        bradelinRelativeLayout.`setVibrationTargets$bradelin_release`(builder.h)
        bradelinRelativeLayout.`setIconAnim$bradelin_release`(null)
        // These are non-null because of the null checks above.
        bradelinRelativeLayout.`setEnterAnim$bradelin_release`(builder.w!!)
        bradelinRelativeLayout.`setExitAnim$bradelin_release`(builder.x!!)
        bradelinLayout.`setBarBackgroundColor$bradelin_release`(builder.b)
        bradelinLayout.`setBarBackgroundDrawable$bradelin_release`(null)
        bradelinLayout.`setBarTapListener$bradelin_release`(null)
        bradelinLayout.`setTitle$bradelin_release`(builder.i)
        bradelinLayout.`setTitleSpanned$bradelin_release`(null)
        bradelinLayout.`setTitleTypeface$bradelin_release`(null)
        bradelinLayout.`setTitleSizeInPx$bradelin_release`(null)
        bradelinLayout.`setTitleSizeInSp$bradelin_release`(builder.j)
        bradelinLayout.`setTitleColor$bradelin_release`(builder.k_2)
        bradelinLayout.`setTitleAppearance$bradelin_release`(null)
        bradelinLayout.`setMessage$bradelin_release`(builder.l)
        bradelinLayout.`setMessageSpanned$bradelin_release`(null)
        bradelinLayout.`setMessageTypeface$bradelin_release`(null)
        bradelinLayout.`setMessageSizeInPx$bradelin_release`(null)
        bradelinLayout.`setMessageSizeInSp$bradelin_release`(builder.m)
        bradelinLayout.`setMessageColor$bradelin_release`(builder.n)
        bradelinLayout.`setMessageAppearance$bradelin_release`(null)
        bradelinLayout.`setPrimaryActionText$bradelin_release`(null)
        bradelinLayout.`setPrimaryActionTextSpanned$bradelin_release`(null)
        bradelinLayout.`setPrimaryActionTextTypeface$bradelin_release`(null)
        bradelinLayout.`setPrimaryActionTextSizeInPx$bradelin_release`(null)
        bradelinLayout.`setPrimaryActionTextSizeInSp$bradelin_release`(null)
        bradelinLayout.`setPrimaryActionTextColor$bradelin_release`(null)
        bradelinLayout.`setPrimaryActionTextAppearance$bradelin_release`(null)
        bradelinLayout.`setPrimaryActionTapListener$bradelin_release`(null)
        bradelinLayout.`setPositiveActionText$bradelin_release`(builder.o)
        bradelinLayout.`setPositiveActionTextSpanned$bradelin_release`(null)
        bradelinLayout.`setPositiveActionTextTypeface$bradelin_release`(null)
        bradelinLayout.`setPositiveActionTextSizeInPx$bradelin_release`(null)
        bradelinLayout.`setPositiveActionTextSizeInSp$bradelin_release`(null)
        bradelinLayout.`setPositiveActionTextColor$bradelin_release`(builder.p)
        bradelinLayout.`setPositiveActionTextAppearance$bradelin_release`(null)
        bradelinLayout.`setPositiveActionTapListener$bradelin_release`(builder.q)
        bradelinLayout.`setNegativeActionText$bradelin_release`(builder.r)
        bradelinLayout.`setNegativeActionTextSpanned$bradelin_release`(null)
        bradelinLayout.`setNegativeActionTextTypeface$bradelin_release`(null)
        bradelinLayout.`setNegativeActionTextSizeInPx$bradelin_release`(null)
        bradelinLayout.`setNegativeActionTextSizeInSp$bradelin_release`(null)
        bradelinLayout.`setNegativeActionTextColor$bradelin_release`(builder.s)
        bradelinLayout.`setNegativeActionTextAppearance$bradelin_release`(null)
        bradelinLayout.`setNegativeActionTapListener$bradelin_release`(builder.t)
        val icon = bradelinLayout.a(datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R.id.fbIcon) as ImageView
        // The icon stays hidden, but its scale and scale type are still set from the builder.
        icon.visibility = View.GONE
        val scale = builder.u
        val scaleType = builder.v
        val fbIcon = bradelinLayout.a(datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R.id.fbIcon) as ImageView
        fbIcon.scaleX = scale
        (bradelinLayout.a(datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R.id.fbIcon) as ImageView).scaleY = scale
        (bradelinLayout.a(datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R.id.fbIcon) as ImageView).scaleType = scaleType

        bradelinLayout.`setIconDrawable$bradelin_release`(null)
        bradelinLayout.`setIconBitmap$bradelin_release`(null)

        bradelinLayout.`setProgressPosition$bradelin_release`(null)

        // Show: prepare the container and attach it to the activity's decor view
        bradelinRelativeLayout.isHapticFeedbackEnabled = true
        if (bradelinRelativeLayout.s) {
            // When s is set, l must be non-null, or !! throws.
            bradelinRelativeLayout.setBackgroundColor(bradelinRelativeLayout.l!!)
            if (bradelinRelativeLayout.t) {
                bradelinRelativeLayout.isClickable = true
                bradelinRelativeLayout.isFocusable = true
            }
        }
        bradelinRelativeLayout.addView(bradelinRelativeLayout.e_4)

        // The container is attached only when neither o nor p is set. The parent check keeps it
        // from being added twice, since addView throws when a view already has a parent. A new
        // global layout listener is registered on every call.
        if (!bradelinRelativeLayout.o && !bradelinRelativeLayout.p) {
            val rootView: ViewGroup? =
                if (barActivity.window != null && barActivity.window.decorView != null) {
                    barActivity.window.decorView as ViewGroup
                } else {
                    null
                }
            if (rootView != null) {
                if (bradelinRelativeLayout.parent == null) {
                    rootView.addView(bradelinRelativeLayout)
                }
                rootView.viewTreeObserver.addOnGlobalLayoutListener(e.c.a.d(rootView, bradelinRelativeLayout))
            }
        }
    }

    // Dismisses the bar and reports the action's tag to the listener
    class PositiveActionListener(private val tag: String?, helper: BradelinHelper, request: BradelinRequest, activity: Activity?, private val listener: ActionListener) : a_2.d {
        /**
         * The bar is dismissed as MANUAL before the listener hears of it. The tag passed on may be
         * null.
         */
        override fun a(bar: a_2) {
            val containerView = bar.a
            containerView.a(a_2.b.MANUAL)
            listener.onBradelinAction(bar, tag)
        }
    }

    // Dismisses the bar and reports the action's tag to the listener
    class NegativeActionListener(private val tag: String?, helper: BradelinHelper, request: BradelinRequest, activity: Activity?, private val listener: ActionListener) : a_2.d {
        /**
         * The bar is dismissed as MANUAL before the listener hears of it. The tag passed on may be
         * null.
         */
        override fun a(bar: a_2) {
            val containerView = bar.a
            containerView.a(a_2.b.MANUAL)
            listener.onBradelinAction(bar, tag)
        }
    }

    /**
     * This method is used to show toast with modified shape.
     * Default type is [ToastType.TOAST_NORMAL], which never shows an icon.
     *
     * @param message  enter what you want to show as toast message. Nothing is shown when null.
     * @param type enter what type of toast you want to show.
     * @param withIcon whether the icon of the type is shown. default value true.
     */
    fun showToast(message: String? = null, type: ToastType = ToastType.TOAST_NORMAL, withIcon: Boolean = true) {
        // These settings are process-wide, so every caller shares them. Only the typeface changes;
        // c and d are written back with their current values, and e is forced on.
        val defaultTypeface = f0.a.a.a_2.b
        val textSize = f0.a.a.a_2.c
        val tintIcon = f0.a.a.a_2.d

        f0.a.a.a_2.b = typeface
        f0.a.a.a_2.c = textSize
        f0.a.a.a_2.d = tintIcon
        f0.a.a.a_2.e = true
        // A null message shows nothing, but the settings above have already been applied.
        if (message == null) return
        when (type) {
            ToastType.TOAST_ERROR -> {
                f0.a.a.a_2.a(
                    context,
                    message,
                    AppCompatResources.getDrawable(context, R.drawable.ic_clear_white_24dp),
                    ContextCompat.getColor(context, R.color.errorColor),
                    ContextCompat.getColor(context, R.color.defaultTextColor),
                    0,
                    withIcon,
                    true
                ).show()
            }
            ToastType.TOAST_SUCCESS -> {
                f0.a.a.a_2.a(
                    context,
                    message,
                    AppCompatResources.getDrawable(context, R.drawable.ic_check_white_24dp),
                    ContextCompat.getColor(context, R.color.successColor),
                    ContextCompat.getColor(context, R.color.defaultTextColor),
                    0,
                    withIcon,
                    true
                ).show()
            }
            ToastType.TOAST_INFO -> {
                f0.a.a.a_2.a(
                    context,
                    message,
                    AppCompatResources.getDrawable(context, R.drawable.ic_info_outline_white_24dp),
                    ContextCompat.getColor(context, R.color.infoColor),
                    ContextCompat.getColor(context, R.color.defaultTextColor),
                    0,
                    withIcon,
                    true
                ).show()
            }

            else -> {
                f0.a.a.a_2.a(
                    context,
                    message,
                    null,
                    ContextCompat.getColor(context, R.color.normalColor),
                    ContextCompat.getColor(context, R.color.defaultTextColor),
                    0,
                    false,
                    true
                ).show()
            }
        }
    }
}
