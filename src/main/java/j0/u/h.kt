package j0.u

import kotlin.ranges.IntRange

@PublishedApi
internal class h(
    private val strings: List<String>,
    private val ignoreCase: Boolean
) : Function2<CharSequence, Int, Pair<Int, Int>?> {
    /**
     * Returns the index of the first match at or after startIndex, paired with the matched
     * string's length, or null when nothing matches.
     */
    override operator fun invoke(sequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        // A case-sensitive search for a single string can use indexOf directly.
        if (!ignoreCase && strings.size == 1) {
            val singleString = strings.single()
            val strIndex = sequence.indexOf(singleString, startIndex)
            return if (strIndex < 0) null else strIndex to singleString.length
        } else {
            val indices = if (startIndex < 0) 0 else startIndex
            // The range includes sequence.length, so an empty string can match at the end.
            val charRange = IntRange(indices, sequence.length)
            for (index in charRange) {
                // At one index, the earliest string in the list wins.
                for (string in strings) {
                    if (string.regionMatches(0, sequence, index, string.length, ignoreCase)) {
                        return index to string.length
                    }
                }

            }
        }
        return null
    }
}
