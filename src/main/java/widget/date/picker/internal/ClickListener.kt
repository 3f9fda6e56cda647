/*
 * Wraps a view's click action so that taps close together run it only once.
 */
package widget.date.picker.internal

import android.view.View

/** Runs the click action at most once per 500 ms. */
class ClickListener<T : View>(private val onClick: T.() -> Unit) : View.OnClickListener {

    /**
     * Starting at 0 lets the first click always pass, since now minus 0 is far above 500.
     */
    private var lastClick = 0L

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - lastClick < 500) return
        // Only accepted clicks reset the window: taps at 0, 300 and 600 ms run at 0 and 600.
        lastClick = now
        (view as T).onClick()
    }
}
