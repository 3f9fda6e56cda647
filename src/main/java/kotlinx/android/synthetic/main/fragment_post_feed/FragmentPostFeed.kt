/*
 * Three lookups through requireView that run again on every read and throw when the fragment has
 * no view. fragment_feeds declares the first two under the same names.
 */
package kotlinx.android.synthetic.main.fragment_post_feed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

// The views of fragment_post_feed.xml that the code reaches by id, as the removed synthetic plugin made them.

val Fragment.feeds_rv: RecyclerView get() = requireView().findViewById(R.id.feeds_rv)
val Fragment.feed_srl: SwipeRefreshLayout get() = requireView().findViewById(R.id.feed_srl)
/**
 * A plain View here, while fragment_search's retry_btn is a Button.
 */
val Fragment.retry_btn: View get() = requireView().findViewById(R.id.retry_btn)
