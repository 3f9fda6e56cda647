/*
 * Starts a StringBuilder that already holds the given text, for callers that append to it.
 */
package widget.support.common.helpers

object StringBuilderHelper {

    fun newStringBuilder(start: String): StringBuilder = StringBuilder(start)
}
