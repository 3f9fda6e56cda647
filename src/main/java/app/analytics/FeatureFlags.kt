/*
 * Holds one process-wide mutable switch, on by default.
 */
package app.analytics

object FeatureFlags {
    var enabled = true
}
