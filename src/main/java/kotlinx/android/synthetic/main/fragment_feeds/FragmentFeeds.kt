/*
 * Gives feeds_rv and feed_srl under the same names and ids as fragment_post_feed, plus two more
 * views. Every read goes through requireView, so it throws when the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_feeds

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

// The feeds screen's views as app/feeds/ui names them: the same layout as fragment_post_feed
// (FeedsFragment inflates only that one), under the layout's other name.

val Fragment.feeds_rv: RecyclerView get() = requireView().findViewById(R.id.feeds_rv)
val Fragment.feed_srl: SwipeRefreshLayout get() = requireView().findViewById(R.id.feed_srl)
/**
 * A plain View, which is enough for visibility changes.
 */
val Fragment.feed_progressbar: View get() = requireView().findViewById(R.id.feed_progressbar)
val Fragment.search_error_cl: View get() = requireView().findViewById(R.id.search_error_cl)
