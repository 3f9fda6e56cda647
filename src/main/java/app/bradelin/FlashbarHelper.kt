/*
 * Shows app messages in two forms. Toasts go through Toasty, styled with the font loaded at
 * construction. Top-of-screen Flashbars are built from a FlashbarRequest whose fields fill the
 * bar's colours, texts, duration, actions and overlay, with the helper's fixed colours as
 * fallbacks. The device helper pads the title and message to a width for the given text size. An
 * action tap dismisses the bar and passes the request's tag for that action to the caller's
 * listener.
 */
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
import dev.alrotro.partner.data.model.api.FlashbarRequest
import com.andrognito.flashbar.Flashbar
import es.dmoral.toasty.Toasty
import io.github.inflationx.calligraphy3.TypefaceUtils

class FlashbarHelper(val context: Context, private val contextUtils: DeviceHelper) {

    /**
     * Loaded once per helper and pushed into Toasty's shared settings on every showToast call.
     */
    private val typeface: Typeface = TypefaceUtils.load(context.assets, "fonts/is.ttf")

    /**
     * Fallback colours, kept as strings for Color.parseColor and used only when the request leaves
     * a colour null.
     */
    private val backgroundColor: String = "#2d2d2d"
    private val titleColor: String = "#ffffff"
    private val messageColor: String = "#ffffff"
    private val positiveActionColor: String = "#ffffff"
    private val negativeActionColor: String = "#ffffff"
    /**
     * Sizes in sp. Each goes both to its size setter and to padTextToWidth, so the padding matches
     * the drawn text.
     */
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

    /**
     * Reads the request through its componentN functions: 1 background, 2 title, 3 title colour, 4
     * message colour, 5 message, 6 to 8 positive text, colour and tag, 9 to 11 the negative ones,
     * 12 overlay, 13 duration in seconds.
     */
    fun showFlashbar(configuration: FlashbarRequest?, activity: Activity?, callback: ActionListener) {
        // A null request or activity returns silently, and the callback is never called.
        if (configuration == null) return
        if (activity == null) return
        val builder = Flashbar.Builder(activity)

        builder.apply {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Only
            // a null color falls back to the default, because let returns the builder and so run never
            // follows a non-null value.
            configuration.component1()?.let { backgroundColor(Color.parseColor(it)) } ?: run { backgroundColor(Color.parseColor(backgroundColor)) }
            // A null result from padTextToWidth becomes an empty title rather than null. The
            // message below follows the same rule.
            title(contextUtils.padTextToWidth(configuration.component2(), titleSize) ?: "")
            titleSizeInSp(titleSize)
            // The title colour uses the same null-only fallback as the background.
            configuration.component3()?.let { titleColor(Color.parseColor(it)) } ?: run { titleColor(Color.parseColor(titleColor)) }
            message(contextUtils.padTextToWidth(configuration.component5(), messageSize) ?: "")
            messageSizeInSp(messageSize)
            // The message colour is the fourth field, although the message text is the fifth.
            configuration.component4()?.let { messageColor(Color.parseColor(it)) } ?: run { messageColor(Color.parseColor(messageColor)) }

            // Always at the top of the screen; the request has no gravity field.
            gravity(Flashbar.Gravity.TOP)
            // A null duration falls back to 5 seconds. The value is multiplied to milliseconds, so
            // 3 gives 3000 and null gives 5000. Zero or a negative value makes require throw
            // IllegalArgumentException before anything is shown.
            val duration = (configuration.component13() ?: 5) * 1000L
            require(duration > 0) { "Duration can not be negative or zero" }
            duration(duration)

            // Positive and negative actions, each reporting its own tag
            val positiveText = configuration.component6()
            // An action is wired only when its text is non-empty. A colour or tag without text is
            // ignored.
            if (!positiveText.isNullOrEmpty()) {
                // Only a non-empty text reaches here, so positiveActionText never gets null or an
                // empty string.
                positiveActionText(positiveText)
                configuration.component7()?.let {
                    positiveActionTextColor(Color.parseColor(it))
                } ?: run {
                    positiveActionTextColor(Color.parseColor(positiveActionColor))
                }
                // The eighth field becomes the tag reported when this action is tapped.
                positiveActionTapListener(PositiveActionListener(configuration.component8(), this@FlashbarHelper, configuration, activity, callback))
            }
            val negativeText = configuration.component9()
            // Mirrors the positive action, using the ninth to eleventh fields.
            if (!negativeText.isNullOrEmpty()) {
                negativeActionText(negativeText)
                configuration.component10()?.let {
                    negativeActionTextColor(Color.parseColor(it))
                } ?: run {
                    negativeActionTextColor(Color.parseColor(negativeActionColor))
                }
                negativeActionTapListener(NegativeActionListener(configuration.component11(), this@FlashbarHelper, configuration, activity, callback))
            }
            // Overlay
            configuration.component12()?.let {
                // The overlay can only be switched on here. Null or false leave the builder's own
                // value.
                if (it) {
                    // Calls the outer builder directly instead of apply's receiver; both refer to
                    // the same builder.
                    builder.showOverlay()
                }
            }
        }

        // An exception from a colour parse or from require is thrown before build, so nothing is
        // shown and the callback never runs.
        builder.build().show()
    }

    /**
     * Alias of showFlashbar with the same arguments and rules.
     */
    fun show(request: FlashbarRequest?, activity: Activity?, listener: ActionListener) = showFlashbar(request, activity, listener)

    // Dismisses the bar and reports the action's tag to the listener
    class PositiveActionListener(private val tag: String?, helper: FlashbarHelper, request: FlashbarRequest, activity: Activity?, private val listener: ActionListener) : Flashbar.OnActionTapListener {
        /**
         * The bar is dismissed as MANUAL before the listener hears of it. The tag passed on may be
         * null.
         */
        override fun onActionTapped(bar: Flashbar) {
            bar.dismiss()
            listener.onAction(bar, tag)
        }
    }

    // Dismisses the bar and reports the action's tag to the listener
    class NegativeActionListener(private val tag: String?, helper: FlashbarHelper, request: FlashbarRequest, activity: Activity?, private val listener: ActionListener) : Flashbar.OnActionTapListener {
        /**
         * The bar is dismissed as MANUAL before the listener hears of it. The tag passed on may be
         * null.
         */
        override fun onActionTapped(bar: Flashbar) {
            // Behaves the same as the positive listener; the listener can tell which action fired
            // only from the tag.
            bar.dismiss()
            listener.onAction(bar, tag)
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
        // the text size and icon tint keep their values, and queueing is forced on.
        Toasty.Config.getInstance().setToastTypeface(typeface).allowQueue(true).apply()
        // A null message shows nothing, but the settings above have already been applied.
        if (message == null) return
        // Picks the icon and background tint by type. Every branch passes duration 0, which is
        // Toast.LENGTH_SHORT, and turns tinting on.
        when (type) {
            ToastType.TOAST_ERROR -> {
                // Error toasts use the clear icon on the error colour, with text in the default
                // text colour.
                Toasty.custom(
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
            // Success toasts use the check icon on the success colour.
            ToastType.TOAST_SUCCESS -> {
                Toasty.custom(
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
            // Info toasts use the outlined info icon on the info colour.
            ToastType.TOAST_INFO -> {
                Toasty.custom(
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
                // Normal toasts pass no icon and force withIcon to false, so the caller's withIcon
                // is ignored here.
                Toasty.custom(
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
