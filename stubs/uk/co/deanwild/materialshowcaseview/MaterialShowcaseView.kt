// Stand-in for the MaterialShowcaseView library by deanwild (not served by any registry): an overlay that cuts a circle round a target view and shows a text with a dismiss button.
package uk.co.deanwild.materialshowcaseview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.bounds.BoundsProvider
import app.ui.bounds.ViewBoundsProvider
import app.ui.shape.AutoCircleShape
import app.ui.shape.ShapeDrawer

class MaterialShowcaseView(context: Context) : FrameLayout(context) {

    private var target: BoundsProvider? = null
    private var shape: ShapeDrawer? = null
    private var maskColour = Color.argb(0xdd, 0x33, 0x33, 0x33)
    private var dismissOnTouch = false
    private var targetTouchable = false
    private var delay = 0L
    private var singleUseId: String? = null
    private val eraser = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private val contentText = TextView(context).apply { setTextColor(Color.WHITE); textSize = 16f }
    private val dismissButton = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 18f
        isAllCaps = true
        setPadding(0, 32, 0, 0)
        setOnClickListener { hide() }
    }

    init {
        setWillNotDraw(false)
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(contentText)
            addView(dismissButton)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        val mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val maskCanvas = Canvas(mask)
        maskCanvas.drawColor(maskColour)
        target?.let { target ->
            val circle = shape ?: AutoCircleShape(target).also { shape = it }
            circle.update(target)
            val centre = target.center
            circle.draw(maskCanvas, eraser, centre.x, centre.y, SHAPE_PADDING)
        }
        canvas.drawBitmap(mask, 0f, 0f, null)
        mask.recycle()
    }

    // A touch on the target goes through to it when the target is touchable.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN && dismissOnTouch) post { hide() }
        val bounds = target?.bounds
        return !(targetTouchable && bounds != null && bounds.contains(event.x.toInt(), event.y.toInt()))
    }

    /** Shows the overlay over the activity after the delay; false when its single use is already spent. */
    fun show(activity: Activity): Boolean {
        val id = singleUseId
        if (id != null) {
            val prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            if (prefs.getBoolean(STATUS + id, false)) return false
            prefs.edit().putBoolean(STATUS + id, true).apply()
        }
        val root = activity.window.decorView as ViewGroup
        root.postDelayed({
            alpha = 0f
            root.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            animate().alpha(1f).setDuration(FADE_MS).start()
        }, delay)
        return true
    }

    /**
     * Takes the overlay off its parent at once, with no fade-out and no dismissal callback, unlike
     * the library, whose hide() fades the view out before removing it and then notifies its
     * showcase listeners.
     */
    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
    }

    class Builder(private val activity: Activity) {
        private val view = MaterialShowcaseView(activity)

        fun setTarget(target: View) = apply { view.target = ViewBoundsProvider(target) }
        fun setMaskColour(colour: Int) = apply { view.maskColour = colour }
        fun setDismissOnTouch(dismissOnTouch: Boolean) = apply { view.dismissOnTouch = dismissOnTouch }
        fun setTargetTouchable(targetTouchable: Boolean) = apply { view.targetTouchable = targetTouchable }
        fun setDismissText(text: CharSequence) = apply { view.dismissButton.text = text }
        fun setContentText(text: CharSequence) = apply { view.contentText.text = text }
        fun setDelay(delayMillis: Int) = apply { view.delay = delayMillis.toLong() }
        fun singleUse(showcaseId: String) = apply { view.singleUseId = showcaseId }

        fun show(): MaterialShowcaseView {
            view.show(activity)
            return view
        }
    }

    private companion object {
        const val PREFS_NAME = "material_showcaseview_prefs"
        const val STATUS = "status_"
        const val SHAPE_PADDING = 10
        const val FADE_MS = 300L
    }
}
