package j0.u

@PublishedApi
internal class i(private val sequence: CharSequence) : Function1<IntRange, String> {
    override operator fun invoke(range: IntRange): String {
        // Both ends of the range are included: 0..2 of "abcd" gives "abc".
        return sequence.substring(range)
    }
}
