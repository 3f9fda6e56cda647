/*
 * Drives the search screen from search results. On SUCCESS it shows the flashbar, opens the popup
 * screen with the popup as JSON, rebuilds the list with native ad slots between users, and hides
 * loading views. ERROR shows a toast, and LOADING picks a progress indicator. Each SUCCESS carries
 * the view model's accumulated users, so resultItems is cleared and refilled rather than appended
 * to.
 */
package app.search.result

import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.FeedFormulaEvaluator
import app.data.model.common.Resource
import app.data.model.common.Status
import app.calendar.view.hide
import app.calendar.view.show
import com.airbnb.lottie.LottieAnimationView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.ui.fragment.search.result.SearchFragment
import dev.alrotro.partner.ui.fragment.search.result.SearchFragment.Companion.updateLoadingState
import java.math.BigDecimal

class SearchResultObserver(private val fragment: SearchFragment) : Observer<Resource<SearchViewModelResponse>> {

    override fun onChanged(request: Resource<SearchViewModelResponse>) {
        when (request.status) {
            Status.SUCCESS -> {
                fragment.view?.findViewById<SwipeRefreshLayout>(R.id.search_srl)?.isRefreshing = false

                fragment.flashbarHelper.showFlashbar(request.data?.flashbar, fragment.activity, fragment)

                request.data?.popup?.let {
                    fragment.findNavController().navigate(R.id.activity_pop_up, bundleOf("from" to fragment.getScreenName(), "popupAsJson" to fragment.gson.toJson(it)))
                }

                val searchResult = request.data?.users
                // An empty or missing user list leaves the current items untouched.
                if (searchResult != null && searchResult.isNotEmpty()) {
                    fragment.resultItems.clear()
                    searchResult.forEachIndexed { index, item ->
                        fragment.resultItems.add(item)
                        // The ad config is read again for each user, and the default formula is
                        // used when none is set.
                        val ad = fragment.searchViewModel.appProperties.loadBanner()
                        val searchNativePattern = ad?.admobConfig?.native?.searchFormula ?: "x%10"

                        // a native ad follows every user for which the formula gives zero
                        val exp = FeedFormulaEvaluator()
                        // x is the user's zero-based position in the accumulated list, so a given
                        // user gets the same x on every rebuild.
                        exp.setVariable("x", index.toString())
                        val show = exp.evaluate(searchNativePattern)

                        if (show == BigDecimal.ZERO) {
                            // When pollNativeAd returns null, no slot is inserted for that match.
                            fragment.searchViewModel.adsService.pollNativeAd()?.let {
                                fragment.resultItems.add(it)
                            }
                        }
                    }
                    fragment.resultAdapter.notifyDataSetChanged()
                }

                // resultItems counts users and ad slots together; when it is empty,
                // updateLoadingState decides what to show.
                if (fragment.resultItems.size != 0) {
                    fragment.view?.findViewById<SwipeRefreshLayout>(R.id.search_srl)?.isRefreshing = false
                    fragment.view?.findViewById<ProgressBar>(R.id.search_progressbar)?.hide()
                    fragment.view?.findViewById<ConstraintLayout>(R.id.search_error_rl)?.hide()
                    fragment.view?.findViewById<LottieAnimationView>(R.id.loading_animation)?.hide()
                } else {
                    fragment.updateLoadingState()
                }
            }
            Status.ERROR -> {
                // An error only shows a toast; existing items stay in the list.
                fragment.flashbarHelper.showToast(request.message)
                fragment.updateLoadingState()
            }
            Status.LOADING -> {
                // With items already shown, only the small progress bar appears; with none, the
                // full-screen animation appears instead.
                if (fragment.resultItems.size != 0) {
                    fragment.view?.findViewById<SwipeRefreshLayout>(R.id.search_srl)?.isRefreshing = false
                    fragment.view?.findViewById<ProgressBar>(R.id.search_progressbar)?.show()
                    fragment.view?.findViewById<LottieAnimationView>(R.id.loading_animation)?.hide()
                    fragment.view?.findViewById<ConstraintLayout>(R.id.search_error_rl)?.hide()
                } else {
                    fragment.view?.findViewById<SwipeRefreshLayout>(R.id.search_srl)?.isRefreshing = false
                    fragment.view?.findViewById<ProgressBar>(R.id.search_progressbar)?.hide()
                    fragment.view?.findViewById<ConstraintLayout>(R.id.search_error_rl)?.hide()
                    fragment.view?.findViewById<LottieAnimationView>(R.id.loading_animation)?.show()
                }
            }
        }
    }
}
