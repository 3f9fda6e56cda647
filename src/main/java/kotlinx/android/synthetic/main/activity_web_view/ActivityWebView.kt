/*
 * Extension properties on Activity that call findViewById on every read, with no caching. A read
 * before setContentView, or in an activity without the id, fails because each type is non-null.
 */
package kotlinx.android.synthetic.main.activity_web_view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import im.delight.android.webview.AdvancedWebView

// The views of activity_web_view.xml that the code reaches by id, as the removed synthetic plugin made them.

val Activity.back_iv: View get() = findViewById(R.id.back_iv)
val Activity.full_screen_iv: View get() = findViewById(R.id.full_screen_iv)
val Activity.header_title_tv: TextView get() = findViewById(R.id.header_title_tv)
val Activity.header_cl: ViewGroup get() = findViewById(R.id.header_cl)
val Activity.webview: AdvancedWebView get() = findViewById(R.id.webview)
