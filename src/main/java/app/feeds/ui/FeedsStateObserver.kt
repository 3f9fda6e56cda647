/*
 * Applies feed-load resources to the feeds fragment. Loading shows the spinner. Error stops the
 * pull-to-refresh indicator and shows the message as a toast. Success stops the refresh, opens any
 * popup screen and rebuilds the fragment's item list with native ads placed between posts. It then
 * shows either the list or the empty-search view, based on the fetched count. The ad formula comes
 * from the banner config, or defaults to x%10, and is evaluated with x set to each post's
 * zero-based index.
 */
package app.feeds.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.analytics.FeedFormulaEvaluator
import app.data.model.common.Resource
import app.data.model.common.Status
import app.util.runOnUi
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.feeds.FeedsFragment
import kotlinx.android.synthetic.main.fragment_feeds.*
import java.math.BigDecimal

class FeedsStateObserver constructor(private val feedsFragment: FeedsFragment) :
    Observer<Resource<*>> {
    override fun onChanged(it: Resource<*>) {
        when (it.status) {

            Status.SUCCESS -> {

                feedsFragment.feed_srl?.isRefreshing = false

                // A null payload skips the popup and list handling but still reaches the count
                // check below, where null shows the list.
                val response = it.data as FeedViewModelResponse?

                response?.let {

                    // The popup is serialized to JSON with the fragment's Gson and passed, with
                    // the screen name, as navigation arguments.
                    response.popup?.let { popUp ->
                        feedsFragment.findNavController().navigate(
                            R.id.activity_pop_up,
                            bundleOf(
                                "from" to (feedsFragment.getScreenName()),
                                "popupAsJson" to (feedsFragment.gson.toJson(popUp))
                            )
                        )
                    }

                    // Change the Data set
                    response.feeds?.let {
                        // An empty list leaves the previous items in place, yet the adapter is
                        // still notified below; only a non-empty list replaces them.
                        if (it.isNotEmpty()) {
                            feedsFragment.feedItems.clear()

                            it.forEachIndexed { index, element ->

                                feedsFragment.feedItems.add(element)

                                val banner = feedsFragment.viewModel
                                    .appProperties.loadBanner()

                                val admobFormula =
                                    banner?.admobConfig?.native?.feedsFormula

                                val admobFormulaEvaluator =
                                    FeedFormulaEvaluator()
                                admobFormulaEvaluator.setVariable("x", "$index")

                                // With the default x%10, indexes 0, 10 and 20 evaluate to zero, so
                                // an ad follows the 1st, 11th and 21st posts.
                                val adCheck = admobFormulaEvaluator
                                    .evaluate(admobFormula ?: "x%10")

                                // an ad follows every post for which the formula gives zero
                                if (adCheck == BigDecimal.ZERO) {
                                    // When no native ad is available the poll gives null, and the
                                    // post simply has no ad after it.
                                    feedsFragment.viewModel.adsService.pollNativeAd()
                                        ?.let { adView ->
                                            feedsFragment.feedItems.add(adView)
                                        }
                                }
                            }
                        }
                        // notify the adapter
                        feedsFragment.feedAdapter.notifyDataSetChanged()
                    }
                }

                val fetchItemCounts = (it.data as FeedViewModelResponse?)?.fetchItemCounts
                // Only an explicit zero count shows the search error; a null payload or any
                // non-zero count shows the list.
                if (fetchItemCounts == null || fetchItemCounts != 0) {
                    feedsFragment.runOnUi(ShowFeedsListAction(feedsFragment))
                } else {
                    feedsFragment.runOnUi(ShowSearchErrorAction(feedsFragment))
                }
            }
            Status.ERROR -> {
                feedsFragment.feed_srl?.isRefreshing = false
                feedsFragment.flashbarHelper.showToast(it.message)
            }
            Status.LOADING -> {
                feedsFragment.runOnUi(ShowLoadingAction(feedsFragment))
            }
            else -> {}
        }
    }
}
