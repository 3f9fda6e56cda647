/*
 * Opens one page of the app's own server in an AdvancedWebView, taking the url and title from the
 * intent extras or from a deep link. A url is kept only when its host matches the base or download
 * host; the page then loads behind a loading dialog that onPageFinished or onPageError closes.
 * Links in the app's scheme are passed to ShareLinkHandler instead of being loaded, whether they
 * come from the intent, from page navigation or from a toast action. Back first walks the web view
 * history, then asks through a confirm dialog; its onCancel lets the page's closing() script delay
 * the exit. A hidden header means full screen, and the lifecycle methods forward pause, resume and
 * destroy to the web view.
 */
package dev.alrotro.partner.ui.activity.web

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.prefs.cache.PrefsCache
import app.analytics.DeviceHelper
import app.bradelin.ActionListener
import app.analytics.getDeviceName
import app.ui.activity.base.BaseActivity
import app.share.ShareLinkHandler
import app.session.ServerUrlStore
import app.ui.dialog.ConfirmDialogListener
import app.ui.dialog.HintDialogHelper
import app.ui.dialog.LoadingDialogHelper
import app.calendar.view.hide
import app.calendar.view.show
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import dev.alrotro.partner.data.model.api.FlashbarRequest
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import im.delight.android.webview.AdvancedWebView
import kotlinx.android.synthetic.main.activity_web_view.*
import org.koin.android.ext.android.inject
import unnamed.DialogConfirmListener

class WebViewActivity : BaseActivity(), AdvancedWebView.Listener, View.OnClickListener, ConfirmDialogListener {

    /**
     * The page to load. It stays empty when nothing usable was supplied, and onCreate then
     * finishes before touching the web view.
     */
    private var url: String = ""
    private var title: String = ""
    private val appInfo: DeviceHelper by inject()
    private val loadingDialog: LoadingDialogHelper by inject()
    private val hintDialogHelper: HintDialogHelper by inject()
    private val preferences: PrefsCache by inject()
    private val deepLinkHandler: ShareLinkHandler by inject()
    private val urlStore: ServerUrlStore by inject()

    /**
     * Read before the intent is parsed, since every prefix match below and in handleUri is built
     * from it.
     */
    private var deepLinkScheme: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        deepLinkScheme = getString(R.string.deepLinkScheme)

        // The orientation is stored as a string; when it is missing or not numeric, 1 is used,
        // which equals ActivityInfo.SCREEN_ORIENTATION_PORTRAIT. A stored "0" would give
        // landscape.
        val orientation = preferences.preferences.getString("apk_key_web_view_orientation", null)?.toIntOrNull() ?: 1
        requestedOrientation = orientation

        setContentView(R.layout.activity_web_view)

        back_iv.setOnClickListener(this)

        full_screen_iv.setOnClickListener(this)


        // Extras give the first url and the title; deep link data below may then overwrite or
        // clear the url.
        intent?.extras?.let {
            url = it.getString("url") ?: ""
            title = it.getString("title") ?: ""

        }

        logger.log("nav comes extractFromBundle -> $url")
        logger.log("nav comes -> ${intent.data}")

        // A deep link either hands the link on to the app or carries the page url to open
        if (intent.data != null) {
            val data = intent.data!!

            when {
                // The two hand-off forms are tested with contains before the page forms, so a link
                // carrying one of them anywhere is handed off and the activity finishes. Replace
                // removes every copy of the prefix: for a link made of the value prefix followed
                // by "abc", only "abc" is passed on.
                data.toString().contains("$deepLinkScheme://uri?value=") -> {

                    deepLinkHandler.handleLink(
                            activity = this@WebViewActivity,
                            url = data.toString().replace("$deepLinkScheme://uri?value=", "")
                    )
                    finish()

                }
                data.toString().contains("$deepLinkScheme://webview/external/url/") -> {

                    deepLinkHandler.handleLink(
                            activity = this@WebViewActivity,
                            url = data.toString().replace("$deepLinkScheme://webview/external/url/", "")
                    )
                    finish()

                }
                // The page forms replace the extras url with what follows the prefix, and any
                // other data clears it, so the activity closes.
                data.toString().startsWith("$deepLinkScheme://webview?url=") -> {
                    url = data.toString().replace("$deepLinkScheme://webview?url=", "")
                }
                data.toString().startsWith("$deepLinkScheme://webview/url/") -> {
                    url = data.toString().replace("$deepLinkScheme://webview/url/", "")
                }
                else -> {
                    url = ""
                }
            }
        }

        // Only a page on the app's own server hosts is opened, with the bridge and the link handling
        if (Uri.parse(url).host !in listOf(Uri.parse(urlStore.getBaseUrl()).host, Uri.parse(urlStore.getDownloadUrl()).host)) {
            url = ""
        }

        if (url.isEmpty()) {
            finish()
            return
        }

        // The header shows a title only when the extras gave one.
        if (title.isNotEmpty()) {
            header_title_tv?.show()
            header_title_tv?.text = title
        } else {
            header_title_tv?.hide()
        }

        webview?.run {

            // The activity is registered as the listener, so onPageFinished and onPageError below
            // run for this web view.
            setListener(
                    this@WebViewActivity,
                    this@WebViewActivity,
                    51426
            )

        }
        webview?.settings?.run {
            // This replaces the whole default user agent; version code 42 on a device named
            // "Pixel" gives "partner/42(Pixel)".
            userAgentString = "partner/${appInfo.getVersionCode()}" + "(${getDeviceName()})"
        }

        webview?.settings?.setAppCacheEnabled(true)
        webview?.settings?.setAppCachePath(cacheDir.path)
        webview?.settings?.setCacheMode(WebSettings.LOAD_DEFAULT)

        val cookieManager = CookieManager.getInstance()
        // The web view keeps cookies, which lets the server keep its session across pages.
        cookieManager.setAcceptCookie(true)

        webview?.setWebChromeClient(object : WebChromeClient() {

        })

        webview?.webViewClient = object : WebViewClient() {

            // Links using the app's own scheme are handled by the app instead of the page
            private fun handleUri(uri: Uri?): Boolean {
                logger.log("handleUri called -> $uri")


                return when {
                    // Returning true keeps the web view from loading the link itself. A null uri
                    // or any other scheme returns false, so the page loads as usual.
                    uri?.toString()?.startsWith("$deepLinkScheme://") == true -> {

                        deepLinkHandler.handleLink(
                                activity = this@WebViewActivity,
                                url = uri.toString()
                        )
                        true

                    }
                    else -> {

                        false
                    }
                }
            }

            // Newer platforms call the request overload and older ones the string overload; both
            // go through handleUri, so the rule is the same on every version.
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return handleUri(request?.url)

            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return handleUri(Uri.parse(url))
            }
        }

        // Page scripts reach this object as window.partnerapp, and only its @JavascriptInterface
        // methods can be called.
        webview?.addJavascriptInterface(JavascriptBridge(), "partnerapp")

        webview?.addHttpHeader("lang", preferences.getCurrentAppLang())

        webview?.loadUrl(url)

        loadingDialog.showLoading(
                context = this,
                title = getString(R.string.please_wait),
                msg = getString(R.string.fetch_data)
        )

    }

    /**
     * The page can close the activity or show a message bar; the bar's action is routed back to
     * this class through onAction.
     */
    inner class JavascriptBridge : ActionListener {

        @JavascriptInterface
        fun close() {
            finish()
        }

        @JavascriptInterface
        fun toast(text: String) {

            notifier.show(
                request = FlashbarRequest(
                        bgColor = "#${Integer.toHexString(ContextCompat.getColor(this@WebViewActivity, R.color.textAlert))}",
                        textColor = "#420066",
                        text = text,
                        duration = 3
                ),
                activity = this@WebViewActivity,
                listener = this
            )

        }

        override fun onAction(
                flashbar: com.andrognito.flashbar.Flashbar?,
                action: String?
        ) {
            // The bar's action string is treated as a link, in the same way as deep links.
            deepLinkHandler.handleLink(
                    activity = this@WebViewActivity,
                    url = action
            )
        }
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
    }

    override fun onPageFinished(url: String?) {
        // The web view and the dialog opened in onCreate change state together: the page is shown
        // when it finishes.
        webview?.show()
        loadingDialog.dismissLoading()
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        // After an error the page is hidden and only the header stays on screen.
        loadingDialog.dismissLoading()
        webview?.hide()
    }

    override fun onExternalPageRequest(url: String?) {
    }

    override fun onDownloadRequested(url: String?, suggestedFilename: String?, mimeType: String?, contentLength: Long, contentDisposition: String?, userAgent: String?) {
    }

    override fun onConfirm(dialog: MaterialDialog) {
        // Confirming only closes the dialog; the activity stays open.
        dialog.dismiss()
    }

    override fun onCancel(dialog: MaterialDialog) {
        // The page may answer "wait" to keep itself open until it is done; the value comes JSON-encoded
        webview?.evaluateJavascript("javascript:closing();", object : ValueCallback<String?> {

            override fun onReceiveValue(value: String?) {
                // evaluateJavascript returns a JSON value, so the string wait arrives with its
                // quotes. Any other answer closes the dialog and the activity.
                if (value != null && value == "\"wait\"") {
                    loadingDialog.showLoading(
                            context = this@WebViewActivity,
                            title = getString(R.string.please_wait)
                    )
                } else {
                    loadingDialog.dismissLoading()
                    finish()
                }
            }
        })
        // This runs at once; evaluateJavascript answers later, after the dialog is gone.
        dialog.dismiss()
    }

    override fun onClick(view: View?) {
        // The clicked view is matched by identity against the two header icons.
        when (view) {
            back_iv -> {
                onBackPressed()
            }
            full_screen_iv -> {
                // Hiding the header is the full-screen mode; onBackPressed brings it back.
                header_cl?.hide()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        webview?.onActivityResult(requestCode, resultCode, data)

    }

    override fun onBackPressed() {
        // With the header hidden, back only leaves full screen. With history, it goes back one
        // page. Otherwise it asks before closing.
        if (header_cl?.visibility != View.GONE) {
            var exit = true
            if (webview?.canGoBack() == true) {
                webview?.goBack()
                exit = false
            }
            if (exit) {
                val dialog = MaterialDialog(this)
                dialog.customView(R.layout.dialog_hint)
                dialog.positiveButton(R.string.yes, click = DialogConfirmListener(0, this))
                dialog.negativeButton(R.string.cancel, click = DialogConfirmListener(1, this))
                dialog.getCustomView().findViewById<TextView>(R.id.hint_tv)?.text =
                        getString(R.string.do_you_want_close_this)
                dialog.show()
            }
        } else {
            header_cl?.show()
        }
    }

    override fun onResume() {
        super.onResume()
        webview?.onResume()
        // Before Lollipop, cookies are synced by CookieSyncManager. It starts here and stops in
        // onPause, so the two calls must stay paired.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().startSync()
        }
    }

    override fun onPause() {
        // The web view is paused before super.onPause.
        webview?.onPause()

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().stopSync()
        }
        super.onPause()
    }

    override fun onDestroy() {

        webview?.let {
            // Each cleanup step has its own try, so a failed detach or removeAllViews, such as a
            // failed parent cast, still lets destroy run.
            try {
                (it.parent as ViewGroup).removeView(it)
            } catch (ignored: Exception) {
            }

            try {
                it.removeAllViews()
            } catch (ignored: Exception) {
            }

            it.destroy()
        }

        super.onDestroy()
    }
}
