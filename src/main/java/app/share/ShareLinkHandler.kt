/*
 * Routes deep links and share requests from screens to Android activities. openAction is the
 * single entry point, and openLink, handleLink, showAlert and handleAction all forward to it. It
 * sends links with the app's web-view prefixes to WebViewActivity through openNativeWebView, and
 * hands anything else to the system as an ACTION_VIEW intent. Failures show a message through
 * FlashbarHelper and are recorded in Crashlytics. shareApp separately builds a share text from a
 * stored URL template and the user's id and secret.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.bradelin.FlashbarHelper
import app.prefs.cache.PrefsCache
import app.db.user.UserStorage
import app.analytics.logging.Logger
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.activity.web.WebViewActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ShareLinkHandler(
    private val toastManager: FlashbarHelper,
    private val appProperties: PrefsCache,
    private val userProperties: UserStorage,
    private val logger: Logger
) {

    /**
     * Every call is logged first, even with a null action, and a null action then does nothing
     * else. A null context skips starting any activity and raises no error.
     */
    fun openAction(context: Context?, action: String?, errorMessageForUser: String? = null) {
        logger.log("actionView -> $action")
        if (action != null) {
            // The scheme comes from a string resource. With no context it is empty, so the
            // prefixes tested below become "://webview?url=" and "://webview/url/".
            val scheme = context?.getString(R.string.deepLinkScheme) ?: ""
            try {
                when {
                    // webview?url=
                    action.startsWith("$scheme://webview?url=") -> {
                        openNativeWebView(context, action.replace("$scheme://webview?url=", ""))
                    }
                    // webview/url/
                    action.startsWith("$scheme://webview/url/") -> {
                        openNativeWebView(context, action.replace("$scheme://webview/url/", ""))
                    }
                    else -> {
                        logger.log("open default action $action")
                        // Any other text, including plain web addresses and other schemes, goes to
                        // whichever app handles ACTION_VIEW for the parsed Uri.
                        val i = Intent(Intent.ACTION_VIEW, Uri.parse(action))
                        context?.startActivity(i)
                    }
                }
            } catch (e: Exception) {
                // The caller's message takes priority. Otherwise the invalid_uri resource is
                // formatted with the action, and with no context the toast receives null.
                val messageForUser = errorMessageForUser ?: context?.getString(R.string.invalid_uri)?.format(action)
                toastManager.showToast(messageForUser)
                // The exception is reported but not rethrown, so callers of openAction never see a
                // failure.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    // Names other screens call openAction by.
    fun openLink(context: Context?, action: String?) = openAction(context, action)

    fun handleLink(activity: Context?, url: String?) = openAction(activity, url)

    fun showAlert(context: Context?, action: String?) = openAction(context, action)

    fun handleAction(context: Context?, action: String?, errorMessageForUser: String?) =
        openAction(context, action, errorMessageForUser)

    /**
     * Launches WebViewActivity directly, with the address carried under the extra key "url".
     */
    private fun openNativeWebView(context: Context?, url: String?) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("url", url)
        logger.log("open native webview with url = $url")
        context?.startActivity(intent)
    }

    fun shareApp(context: Context?) {
        if (null != context) {
            // The template is read from preferences on every share, so a changed value takes
            // effect at once. If it is absent, formattedUrl is null and is put as the text extra.
            val shareUrl = appProperties.preferences.getString("mu_key_share_url", null)
            val secret = userProperties.getSecret()
            val id = userProperties.getId()
            // Placeholders are filled by plain text replacement. For example, a template ending
            // "?u=_ID_&s=_S_" with id 42 and secret k becomes "?u=42&s=k".
            val formattedUrl = shareUrl?.replace("_ID_", id.toString())?.replace("_S_", secret.toString())
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_app))
                putExtra(Intent.EXTRA_TEXT, formattedUrl)
            }
            // Wrapping the intent in a chooser makes the user pick the target app each time, under
            // the share_via title.
            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    context.getString(R.string.share_via)
                )
            )
        }
    }
}
