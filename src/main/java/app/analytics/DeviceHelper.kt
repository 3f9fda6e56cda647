/*
 * Gathers device and app facts for analytics from one Context: a device identifier with fixed
 * fallback markers, a readable device label, the app's version code, theme colors, a lowercase hex
 * SHA-1 digest, and text padded toward the screen width. The methods share no state beyond the
 * Context, so they can be called in any order. Only the version lookup reports to Crashlytics, and
 * only when the package lookup fails.
 */
package app.analytics

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.TypedValue
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.security.MessageDigest

/**
 * The Context is the only state kept; system services, resources and views are fetched from it
 * anew on each call.
 */
class DeviceHelper(val context: Context) {

    /**
     * Returns the first identifier that exists: the secure Android ID, then the telephony device
     * ID. When READ_PHONE_STATE is missing, when every source is null, or when anything throws, it
     * returns one of three fixed marker strings instead.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId2(): String {
        try {
            val id: String? =
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            if (id != null) {
                return id
            }

            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // The permission check must come before deviceId is read, because reading it without
            // the permission throws SecurityException, which the catch below would turn into the
            // exception marker.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                return "DTA"
            }

            val deviceId = telephonyManager.deviceId
            if (deviceId != null) {
                return deviceId
            }

            val tlManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val tlDeviceId = tlManager.deviceId
            if (tlDeviceId != null) {
                return tlDeviceId
            }

            return "DTR"
        } catch (exception: Exception) {
            return "DER"
        }
    }


    // The device as the analytics user property shows it: maker, model and Android version.
    fun getDeviceInfo(): String = "${getDeviceName()} (Android ${android.os.Build.VERSION.RELEASE})"

    /**
     * Alias that returns exactly what getVersionCode returns.
     */
    fun versionCode(): Int = getVersionCode()

    /**
     * Reads versionCode from the installed package's PackageInfo. If the lookup throws
     * NameNotFoundException, it logs to Crashlytics and returns 0.
     */
    fun getVersionCode(): Int {
        var versionCode = 0
        try {
            val pInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionCode = pInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            FirebaseCrashlytics.getInstance().log("Can not get app version.")
        }

        return versionCode
    }

    /**
     * ContextCompat resolves the color id against the context's theme on every API level.
     */
    fun getColor(colorId: Int): Int {
        return ContextCompat.getColor(context, colorId)
    }

    /**
     * Hashes the text's ISO-8859-1 bytes, so characters outside that set become '?' before
     * hashing. The result is 40 lowercase hex digits.
     */
    fun sha1(password: String): String {
        var encoded: String = password
        try {
            val algorithm = MessageDigest.getInstance("SHA-1")
            val bytes = password.toByteArray(charset("iso-8859-1"))
            algorithm.update(bytes, 0, bytes.size)
            val messageDigest: ByteArray = algorithm.digest()
            val hexString = StringBuilder()
            for (byteMsg in messageDigest) {
                // Each byte yields two digits, high nibble first and then low nibble. For example,
                // byte 0xA3 (-93) shifts to -6, masks to 10 and gives 'a', then its low nibble 3
                // gives '3', so the pair is "a3".
                var k: Int = (byteMsg.toInt() shr 4) and 0xF
                for (n in 0..1) {
                    if (k in 0..9) {
                        hexString.append((48 + k).toChar())
                    } else {
                        hexString.append((97 + (k - 10)).toChar())
                    }
                    k = byteMsg.toInt() and 0xF
                }
            }
            encoded = hexString.toString()
        } catch (e: Exception) {
            return encoded
        }
        return encoded
    }

    /**
     * Pads the text with trailing spaces when it is narrower than
     * the screen width minus 48dp.
     */
    fun padTextToWidth(text: String?, textSize: Float): String? {
        // Null or blank input comes back unchanged, and the window service is never touched.
        if (text == null || text.isBlank())
            return text

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x
        val height = size.y
        // Converts 48dp to pixels; at density 2 this is 96px.
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            48f, context.resources.displayMetrics
        )
        val tv = TextView(context)
        tv.text = text
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        tv.measure(width, height)
        // The room for the text is the screen width in pixels minus the 48dp margin.
        val now = width - px
        val textLen = tv.measuredWidth.toFloat()


        // Text that already fills or exceeds the room is returned without padding.
        if (now <= textLen) {
            return text
        }

        var newString = text

        // One space per space width of the room left
        val r = (Math.abs(textLen - now) / tv.paint.measureText(" ")).toInt()

        // For example, a 984px room, 700px of text and 14px spaces give r = 284 / 14 truncated,
        // which is 20.
        for (ir in 0..r) {
            newString = "$newString ";
        }

        return newString
    }
}
