// Stand-in for the android-toggle-switch library by llollox (not served by any registry): a row of labels of which one is checked.
package com.llollox.androidtoggleswitch.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class ToggleSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var checked: Int? = null

    // Labels come from android:entries, or from textToggleLeft/Center/Right (read by name).
    init {
        orientation = HORIZONTAL
        val styled = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.entries))
        val labels = styled.getTextArray(0)?.toMutableList() ?: mutableListOf()
        styled.recycle()
        if (labels.isEmpty() && attrs != null) {
            val named = (0 until attrs.attributeCount).associate { attrs.getAttributeName(it) to attrs.getAttributeValue(it) }
            listOf("textToggleLeft", "textToggleCenter", "textToggleRight").mapNotNullTo(labels) { named[it] }
        }
        labels.forEachIndexed { index, label ->
            addView(TextView(context).apply {
                text = label
                gravity = Gravity.CENTER
                setPadding(16, 16, 16, 16)
                setOnClickListener { setCheckedPosition(index) }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        show()
    }

    /** Index of the checked label, or null while none is checked. */
    val checkedPosition: Int? get() = checked

    /**
     * Tells no listener about the change, because this stub has no change listener, unlike the
     * library, which reports each tap to its OnChangeListener.
     */
    fun setCheckedPosition(position: Int) {
        checked = position
        show()
    }

    private fun show() {
        for (i in 0 until childCount) {
            val label = getChildAt(i) as TextView
            label.isSelected = i == checked
            label.setBackgroundColor(if (i == checked) Color.rgb(0x00, 0x99, 0xcc) else Color.LTGRAY)
            label.setTextColor(if (i == checked) Color.WHITE else Color.DKGRAY)
        }
    }
}
