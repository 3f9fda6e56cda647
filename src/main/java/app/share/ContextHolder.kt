/*
 * Wraps one Android Context in a read-only property so it can be passed around as a single object.
 */
package app.share

import android.content.Context

class ContextHolder(val context: Context)
