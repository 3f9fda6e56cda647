// Stand-in for the MaterialRangeBar library (not served by any registry): a two-pin range bar over ticks from mrb_tickStart to mrb_tickEnd by mrb_tickInterval.
package com.appyvet.materialrangebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

class RangeBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnRangeBarChangeListener {
        fun onRangeChangeListener(rangeBar: RangeBar?, leftPinIndex: Int, rightPinIndex: Int, leftPinValue: String?, rightPinValue: String?)
        fun onTouchStarted(rangeBar: RangeBar?)
        fun onTouchEnded(rangeBar: RangeBar?)
    }

    private var tickStart = 0f
    private var tickEnd = 5f
    private var tickInterval = 1f
    private var listener: OnRangeBarChangeListener? = null
    private var draggingLeft = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private val pinPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x00, 0x99, 0xcc) }

    private var leftIndex = 0
    private var rightIndex = 0

    // The tick attributes are read by name, so they work with or without the app namespace.
    init {
        for (i in 0 until (attrs?.attributeCount ?: 0)) {
            val value = attrs!!.getAttributeValue(i).toFloatOrNull() ?: continue
            when (attrs.getAttributeName(i).removePrefix("mrb_")) {
                "tickStart" -> tickStart = value
                "tickEnd" -> tickEnd = value
                "tickInterval" -> tickInterval = value
            }
        }
        rightIndex = tickCount - 1
    }

    private val tickCount: Int get() = ((tickEnd - tickStart) / tickInterval).toInt() + 1

    val leftPinValue: String get() = valueAt(leftIndex)

    val rightPinValue: String get() = valueAt(rightIndex)

    fun setOnRangeBarChangeListener(listener: OnRangeBarChangeListener?) {
        this.listener = listener
    }

    /** Moves both pins to the given tick indices; throws IllegalArgumentException outside the ticks. */
    fun setRangePinsByIndices(leftPinIndex: Int, rightPinIndex: Int) {
        require(leftPinIndex in 0..rightPinIndex && rightPinIndex < tickCount) {
            "Pin index left $leftPinIndex, or right $rightPinIndex is out of bounds. Check that it is greater than the minimum (0) and less than the maximum index (${tickCount - 1})"
        }
        leftIndex = leftPinIndex
        rightIndex = rightPinIndex
        changed()
    }

    private fun valueAt(index: Int): String {
        val value = tickStart + index * tickInterval
        return if (value == value.roundToInt().toFloat()) value.roundToInt().toString() else value.toString()
    }

    private fun changed() {
        invalidate()
        listener?.onRangeChangeListener(this, leftIndex, rightIndex, leftPinValue, rightPinValue)
    }

    private val pinRadius: Float get() = height / 4f

    private fun xOf(index: Int): Float =
        pinRadius + (width - 2 * pinRadius) * index / (tickCount - 1).coerceAtLeast(1)

    private fun indexAt(x: Float): Int =
        ((x - pinRadius) / (width - 2 * pinRadius) * (tickCount - 1)).roundToInt().coerceIn(0, tickCount - 1)

    /**
     * Draws only the track, the selected span and two plain circles: no tick marks and no value
     * bubbles over the pins, which the library draws.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = height / 2f
        paint.strokeWidth = pinRadius / 3
        canvas.drawLine(xOf(0), y, xOf(tickCount - 1), y, paint)
        pinPaint.strokeWidth = paint.strokeWidth
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, pinPaint)
        canvas.drawCircle(xOf(leftIndex), y, pinRadius, pinPaint)
        canvas.drawCircle(xOf(rightIndex), y, pinRadius, pinPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val index = indexAt(event.x)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                draggingLeft = abs(event.x - xOf(leftIndex)) <= abs(event.x - xOf(rightIndex))
                listener?.onTouchStarted(this)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                listener?.onTouchEnded(this)
                return true
            }
        }
        if (draggingLeft && index != leftIndex && index <= rightIndex) {
            leftIndex = index
            changed()
        } else if (!draggingLeft && index != rightIndex && index >= leftIndex) {
            rightIndex = index
            changed()
        }
        return true
    }
}
