/*
 * Asked per view: true from either check excludes that view or its descendants.
 */
package app.wireframe.model

import android.view.View

/**
 * Which views the wireframe leaves out: a view itself, or everything below it.
 */
interface WireframeFilter {
    fun shouldSkip(view: View): Boolean
    fun shouldSkipChildren(view: View): Boolean
}
