/*
 * Gives any view a one-call way to set its content description.
 */
package app.client.core.utils.extensions

import android.view.View

/**
 * The text a screen reader speaks for this view.
 */
fun View.setAccessibilityLabel(label: String) {
    contentDescription = label
}
