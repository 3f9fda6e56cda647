/*
 * Reasons for unlocking something, each mapped to a fixed integer value.
 */
package app.data.model.common

enum class UnlockReason(val value: Int) {

    FOR_RATE                (50),
    FOR_SHARE               (51),
    FOR_WATCH_REWARDED_ADS  (52)
}
