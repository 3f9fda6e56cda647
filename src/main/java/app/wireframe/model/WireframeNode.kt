package app.wireframe.model

import android.graphics.Rect
import android.view.View

/**
 * A view of the wireframe with its rectangle in the window and the part of it left visible.
 */
class WireframeNode(val rect: Rect, val visibleRect: Rect, val view: View)
