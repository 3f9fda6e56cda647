package app.wireframe.model

import android.graphics.drawable.Drawable

/**
 * One drawable of a view's wireframe, with the gravity it is drawn at (a layer's may be set later).
 * The callers pass [mask] in their default-argument form: 2 when gravity was left out, 4 when flag
 * was; the values given are the defaults then.
 */
class DrawableData(
    @JvmField val drawable: Drawable,
    @JvmField var gravity: Int?,
    @JvmField val flag: Boolean,
    @Suppress("UNUSED_PARAMETER") mask: Int
)
