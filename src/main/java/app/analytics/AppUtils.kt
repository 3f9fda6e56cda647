/*
 * Loose helpers used across the app: word capitals and truncation, HTML to Spanned, digit and
 * hex-colour checks, image downscaling to a JPEG file, device name, URI segment lookup, random ids
 * and a gender-to-drawable map. They share no state; the SDK string is read once.
 */
package app.analytics

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.regex.Pattern

/**
 * Walks the characters with a flag that is true at the start and after whitespace. The first
 * letter seen while it is true is upper-cased and clears the flag, and other characters keep it,
 * so "hello 1st world" gives "Hello 1St World". Null and empty come back unchanged.
 */
fun String?.capitalizeWords(): String? = if (TextUtils.isEmpty(this)) this else this!!.toCharArray()
    .fold(StringBuilder() to true) { (sb, spaceOrStart), c ->
        when {
            spaceOrStart && c.isLetter() -> sb.append(c.uppercaseChar()) to false
            Character.isWhitespace(c) -> sb.append(c) to true
            else -> sb.append(c) to spaceOrStart
        }
    }.first.toString()

/**
 * Cuts to numberChar characters and appends two dots, so "abcdef".truncate(3) is "abc.." and the
 * result can be two characters longer than the limit.
 */
fun String.truncate(numberChar: Int): String {
    return if (this.length > numberChar) {
        this.substring(0, numberChar) + ".."
    } else this
}

/**
 * The subject is a fixed string that matches no branch, so the else branch returns "en".
 */
fun getLanguageCode(): String {
    return when ("partner") {
        "arabic" -> "ar"
        "persian" -> "fa"
        "english" -> "en"
        else -> "en"
    }
}


private const val MAX_WIDTH = 800
private const val MAX_HEIGHT = 800


fun compressImage(
    file: File,
    dir: File,
    quality: Int = 100,
    maxWidth: Int = MAX_WIDTH,
    maxHeight: Int = MAX_HEIGHT
): File {
    var bitmap: Bitmap = BitmapFactory.decodeFile(file.path)

    // Fits the bitmap inside maxWidth x maxHeight, keeping the aspect ratio and scaling up as well
    // as down. Example: 1600x1200 has ratio 1.33, above the 1.0 box ratio, so the height becomes
    // 800 / 1.33 = 600 and the result is 800x600. A 400x300 image also becomes 800x600. A zero or
    // negative bound skips scaling.
    if (maxHeight > 0 && maxWidth > 0) {
        val width = bitmap.width
        val height = bitmap.height
        val ratioBitmap = width.toFloat().div(height.toFloat())
        val ratioMax = maxWidth.toFloat() / maxHeight.toFloat()

        var finalWidth = maxWidth
        var finalHeight = maxHeight

        if (ratioMax > ratioBitmap) {
            finalWidth = (maxHeight.toFloat().times(ratioBitmap)).toInt()
        } else {
            finalHeight = (maxWidth.toFloat().div(ratioBitmap)).toInt()
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true)
    }

    val targetFile = File(dir, System.currentTimeMillis().toString() + ".jpg")
    targetFile.createNewFile()
    //write the bytes in file
    val bos = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos)

    val bitmapData = bos.toByteArray()

    val fos = FileOutputStream(targetFile)
    fos.write(bitmapData)
    fos.flush()
    fos.close()
    return targetFile
}


fun Int?.orZero() = this ?: 0

fun Int?.intOrZero() = orZero()


fun String.toSpanned(): Spanned {
    @Suppress("DEPRECATION")
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(this)
    }
}

fun genderIcon(gender: Int?): Int {
    return when (gender) {
        1 -> R.drawable.ic_male
        0 -> R.drawable.ic_female
        else -> R.drawable.ic_alien
    }

}


fun getDeviceName(): String? {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    return if (model.contains(manufacturer)) {
        model.capitalizeWords()
    } else {
        manufacturer.capitalizeWords() + " " + model
    }
}


fun getPathSegmentAfter(pathSegment: String, uri: Uri): String? {
    val list = uri.toString().split("/")
    list.forEachIndexed { index, value ->
        if (value == pathSegment) {
            return list.getOrNull(index + 1)
        }
    }
    return null
}

fun containsDigit(name: String): Boolean {
    val p = ".*\\d+.*"
    val pattern = Pattern.compile(p)
    val matcher = pattern.matcher(name)
    return matcher.matches()
}

fun String.isHexColor(): Boolean {
    val regex = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$"
    return Pattern.compile(regex).matcher(this).matches()
}

fun generateId(): String {
    return UUID.randomUUID().toString().replace("-", "")
}

val sdkVersion = "${Build.VERSION.SDK_INT}"
