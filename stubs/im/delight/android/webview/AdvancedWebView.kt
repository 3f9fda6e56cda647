// Stand-in for the Android-AdvancedWebView library by delight-im (not served by any registry): a WebView that reports page events to a listener, sends extra HTTP headers and serves file inputs.
package im.delight.android.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.lang.ref.WeakReference

open class AdvancedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    interface Listener {
        fun onPageStarted(url: String?, favicon: Bitmap?)
        fun onPageFinished(url: String?)
        fun onPageError(errorCode: Int, description: String?, failingUrl: String?)
        fun onDownloadRequested(url: String?, suggestedFilename: String?, mimeType: String?, contentLength: Long, contentDisposition: String?, userAgent: String?)
        /**
         * Never called by this stub, which keeps no list of permitted hosts, while the library
         * calls it for links that lead outside the hostnames it permits.
         */
        fun onExternalPageRequest(url: String?)
    }

    private var activity: WeakReference<Activity>? = null
    private var listener: Listener? = null
    private var requestCodeFilePicker = REQUEST_CODE_FILE_PICKER
    private var customWebViewClient: WebViewClient? = null
    private var customWebChromeClient: WebChromeClient? = null
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    private val httpHeaders = HashMap<String, String>()

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        super.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                listener?.onPageStarted(url, favicon)
                customWebViewClient?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Called here even after the page reported an error, while the library skips
                // onPageFinished for a load that failed.
                listener?.onPageFinished(url)
                customWebViewClient?.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame != false) {
                    listener?.onPageError(error?.errorCode ?: ERROR_UNKNOWN, error?.description?.toString(), request?.url?.toString())
                }
                customWebViewClient?.onReceivedError(view, request, error)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                customWebViewClient?.shouldOverrideUrlLoading(view, request) ?: false

            @Deprecated("Deprecated in Java")
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                customWebViewClient?.shouldOverrideUrlLoading(view, url) ?: false
        })
        super.setWebChromeClient(object : WebChromeClient() {
            override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
                val host = activity?.get() ?: return false
                fileCallback?.onReceiveValue(null)
                fileCallback = callback
                val pick = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(params?.acceptTypes?.firstOrNull { it.isNotEmpty() } ?: "*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, params?.mode == FileChooserParams.MODE_OPEN_MULTIPLE)
                host.startActivityForResult(Intent.createChooser(pick, null), requestCodeFilePicker)
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                customWebChromeClient?.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                customWebChromeClient?.onReceivedTitle(view, title)
            }
        })
        setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            listener?.onDownloadRequested(url, android.webkit.URLUtil.guessFileName(url, contentDisposition, mimeType),
                mimeType, contentLength, contentDisposition, userAgent)
        }
    }

    /** Reports page events to [listener]; file inputs are picked through [activity] with [requestCodeFilePicker]. */
    fun setListener(activity: Activity, listener: Listener, requestCodeFilePicker: Int) {
        this.activity = WeakReference(activity)
        this.listener = listener
        this.requestCodeFilePicker = requestCodeFilePicker
    }

    override fun setWebViewClient(client: WebViewClient) {
        customWebViewClient = client
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        customWebChromeClient = client
    }

    /** Sends the header with every page this view loads by URL. */
    fun addHttpHeader(name: String, value: String) {
        httpHeaders[name] = value
    }

    override fun loadUrl(url: String) {
        if (httpHeaders.isEmpty()) super.loadUrl(url) else super.loadUrl(url, httpHeaders)
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        super.loadUrl(url, HashMap(httpHeaders).apply { putAll(additionalHttpHeaders) })
    }

    /** Hands a picked file back to the page that asked for it. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != requestCodeFilePicker) return
        val callback = fileCallback ?: return
        fileCallback = null
        val clip = intent?.clipData
        val uris = when {
            resultCode != Activity.RESULT_OK -> null
            clip != null -> Array(clip.itemCount) { clip.getItemAt(it).uri }
            intent?.data != null -> arrayOf(intent.data!!)
            else -> null
        }
        callback.onReceiveValue(uris)
    }

    override fun onResume() {
        resumeTimers()
        super.onResume()
    }

    override fun onPause() {
        pauseTimers()
        super.onPause()
    }

    companion object {
        const val REQUEST_CODE_FILE_PICKER = 51426
    }
}
