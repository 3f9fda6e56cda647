package widget.support.common.helpers

object BundleHelper {

    fun newStringBuilder(start: String): StringBuilder = StringBuilder(start)
}
