/*
 * Drives one full app start under Robolectric and records the result as files a person can
 * inspect, rather than asserting on the screen.
 */
package dev.alrotro.partner

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * README's start command (`mvn -B test -Dtest=AppStart`): the host's part. Starts the stand-in server on
 * free local ports, points a fresh install at its config page, launches HomeActivity through App, lets
 * the splash finish, and leaves a picture and the visible texts of the screen under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {

    @Test
    fun start() {
        println("Stand-in server: ${TestSupport.server.baseUrl} (socket ${TestSupport.server.socketUrl})")
        val activity = TestSupport.launchHome().get()
        // The splash view is looked up by resource name on each poll, and the wait ends once it is
        // INVISIBLE or GONE.
        TestSupport.waitUntil("the splash to finish") { activity.findViewById<View>(splashId(activity)).visibility != View.VISIBLE }
        val root = activity.window.decorView
        // The bitmap is sized to the decor view, so layout must already have given the view a
        // width and height above zero.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target").mkdirs()
        // PNG is lossless, so the quality of 100 has no effect; use closes the stream even if
        // compression fails.
        File("target/start-screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("target/start-screen.txt").writeText(buildString { describe(root, 0) })
        println("Screen: target/start-screen.png, target/start-screen.txt")
    }

    private fun splashId(activity: android.app.Activity) = activity.resources.getIdentifier("splash_view", "id", activity.packageName)

    private fun StringBuilder.describe(view: View, depth: Int) {
        // A hidden view is skipped together with all its children, even children that are marked
        // visible.
        if (view.visibility != View.VISIBLE) return
        // A view with no id (NO_ID is -1), or with an id not found in resources, gets an empty
        // name instead of failing.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        // Each level adds two spaces, so a view at depth 3 starts with six; a TextView with
        // non-blank text then gets that text in quotes.
        append("  ".repeat(depth)).append(view.javaClass.simpleName).append(' ').append(id)
        (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { append(" \"").append(it).append('"') }
        append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), depth + 1)
    }
}
