/*
 * Drives two screens end to end under Robolectric: a server-pushed dialog event that opens the
 * popup activity, and an app link that opens the web view activity. The popup helper pushes the
 * event over the socket, waits until home has recorded the popup's start, then builds that
 * activity from the recorded intent. Each test then checks what the screen shows and whether it
 * finishes. The web view test plays the browser engine's part by fetching the page itself, then
 * calling the page client and the JavaScript bridge directly.
 */
package dev.alrotro.partner.feeds

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.AppTest
import dev.alrotro.partner.TestSupport.await
import dev.alrotro.partner.TestSupport.confirmLatestDialog
import dev.alrotro.partner.TestSupport.launchHome
import dev.alrotro.partner.TestSupport.loggedIn
import dev.alrotro.partner.TestSupport.prefs
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.chat.click
import dev.alrotro.partner.chat.text
import dev.alrotro.partner.profile.resolve
import dev.alrotro.partner.ui.activity.home.HomeActivity
import dev.alrotro.partner.ui.activity.popup.PopUpActivity
import dev.alrotro.partner.ui.activity.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.obj
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PopupWebViewTest : AppTest() {

    /** The server pushes a `dialog` event to [userId]; the popup screen the app starts for it. */
    private fun HomeActivity.popup(userId: Int, vararg fields: Pair<String, Any?>): PopUpActivity {
        server.push(userId, "dialog", obj(*fields))
        // peekNextStartedActivity looks without consuming, so the check can repeat on every poll.
        // The next line then takes the intent off the queue, so a later call to popup sees the
        // following start and not this one.
        await("the popup") { shadowOf(this).peekNextStartedActivity()?.component?.className == PopUpActivity::class.java.name }
        // setup runs the whole create, start and resume sequence, so the returned popup has
        // already bound the event's fields to its views.
        return Robolectric.buildActivity(PopUpActivity::class.java, shadowOf(this).nextStartedActivity).setup().get()
    }

    @Test
    fun aDialogEventOpensThePopupWhoseButtonOpensItsAction() {
        val me = loggedIn("Viewer")
        val home = launchHome().get()
        // Pushes are addressed by user id, so the dialog events are sent only after the socket has
        // logged in as this user.
        awaitSocketLogin(me)

        val popup = home.popup(me.id, "title" to "Weekend offer", "desc" to "Half price", "action_text" to "See plans",
            "action" to "partner://premium", "label" to "offer")
        val view = popup.window.decorView
        await("the popup's texts") { view.text(R.id.title_tv) == "Weekend offer" }
        assertEquals(listOf("Half price", "See plans"), listOf(view.text(R.id.desc_tv), view.text(R.id.action_btn)))
        // The action button starts an activity whose data is the event's action, and the popup
        // finishes itself.
        popup.click(R.id.action_btn)
        assertEquals("partner://premium", shadowOf(popup).nextStartedActivity.dataString)
        assertTrue(popup.isFinishing)

        // This event sets und and carries no action. Its close button stays invisible and back is
        // ignored, so the screen cannot be dismissed.
        val locked = home.popup(me.id, "title" to "Please update", "und" to true)
        await("the locked popup") { locked.window.decorView.text(R.id.title_tv) == "Please update" }
        assertEquals(View.INVISIBLE, locked.findViewById<View>(R.id.close_btn).visibility)
        locked.onBackPressed()
        assertFalse(locked.isFinishing)
    }

    @Test
    fun anAppLinkOpensTheWebViewWhosePageClosesIt() {
        prefs.edit().putString("mu_key_base_url", server.baseUrl).commit() // the server's address, as the config stores it
        val url = server.baseUrl + "pages/game"
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("partner://webview?url=$url"))
        // resolve confirms that the manifest routes the link to the web view activity before the
        // test builds that activity directly.
        assertEquals(WebViewActivity::class.java.name, resolve(link))
        val web = Robolectric.buildActivity(WebViewActivity::class.java, link).setup().get()
        val view = shadowOf(web.findViewById<WebView>(R.id.webview))
        assertEquals(url, view.lastLoadedUrl)
        // A dialog shows while the page loads. The onPageFinished call further down dismisses it.
        assertNotNull(shownDialog())

        // No browser engine runs here: the page is fetched as the engine would fetch it, and its script's call is made.
        val page = URL(url).readText()
        assertTrue(page.contains("partnerapp.close()"))
        view.webViewClient.onPageFinished(web.findViewById(R.id.webview), url)
        assertNull(shownDialog())
        // Asked to close, the page answers wait (a WebView hands the value over JSON-encoded): the screen stays.
        web.onBackPressed()
        confirmLatestDialog()
        // The script's answer is JSON-encoded, so the string wait arrives with its quotes.
        view.lastEvaluatedJavascriptCallback.onReceiveValue("\"wait\"")
        assertFalse(web.isFinishing)
        (view.getJavascriptInterface("partnerapp") as WebViewActivity.JavascriptBridge).close()
        assertTrue(web.isFinishing)

        // A link to a page on another host opens nothing.
        val elsewhere = Intent(Intent.ACTION_VIEW, Uri.parse("partner://webview?url=http://elsewhere.example/game"))
        val foreign = Robolectric.buildActivity(WebViewActivity::class.java, elsewhere).setup().get()
        // A URL on another host is never loaded, and the activity finishes at once.
        assertNull(shadowOf(foreign.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertTrue(foreign.isFinishing)
    }
}
