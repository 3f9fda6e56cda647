/*
 * Shows user search results in a two-column grid and lets the user refresh them, like users, open
 * profiles and see ads. When the view is created, it reads a JSON search request from the fragment
 * arguments, or falls back to a default request, and passes it to the view model. It then observes
 * searchResults through a SearchResultObserver built with this fragment. Pull-to-refresh empties
 * the adapter and the view model's user lists, rewinds the request offset and resets the scroll
 * listener. The like action observes the LiveData from toggleLikedState and stops observing after
 * a success or an error.
 */
package dev.alrotro.partner.ui.fragment.search.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dev.alrotro.partner.data.model.api.search.SearchRequest
import dev.alrotro.partner.data.model.entity.User
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import app.ui.AdManager
import app.base.fragment.BaseFragment
import app.search.result.AdClickListener
import app.search.result.ShowInterstitialAction
import app.search.result.SearchFragmentArgs
import app.search.result.SearchFragmentCallback
import app.search.result.SearchResultObserver
import app.search.result.SearchScrollListener
import app.search.result.SearchFragmentViewModel
import com.bumptech.glide.Glide
import app.share.ShareLinkHandler
import app.session.ServerUrlStore
import app.data.model.common.Resource
import app.data.model.common.Status
import app.service.AdPlacement
import app.bradelin.ActionListener
import app.bradelin.FlashbarHelper
import ui.search.UserActionListener
import ui.search.UserSearchAdapter
import app.calendar.view.hide
import app.util.invisible
import app.calendar.view.show
import com.andrognito.flashbar.Flashbar
import kotlinx.android.synthetic.main.fragment_search.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchFragment : BaseFragment(), View.OnClickListener, UserActionListener, ActionListener, SwipeRefreshLayout.OnRefreshListener {
    internal val flashbarHelper by inject<FlashbarHelper>()
    private val serverUrlStore by inject<ServerUrlStore>()
    internal val navigator by inject<ShareLinkHandler>()

    internal val searchViewModel by viewModel<SearchFragmentViewModel>()
    private val adsManager by viewModel<AdManager>()

    /**
     * onViewCreated passes this list to resultAdapter as its items.
     */
    internal val resultItems: ArrayList<Any> = ArrayList()
    internal val resultAdapter by lazy { UserSearchAdapter(serverUrlStore) }
    /**
     * Built with this fragment; onRefresh calls resetPageCount on it so paging starts again
     * together with offset 0.
     */
    private val scrollListener by lazy { SearchScrollListener(this) }

    override fun onClick(v: View?) {
        when (v) {
            // The retry button opens the filter screen instead of repeating the same search.
            retry_btn -> findNavController().navigate(R.id.fragment_search_filter)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onRefresh() {
        // The grid is emptied and redrawn at once, so old results are not shown while the new
        // search loads.
        resultAdapter.items.clear()
        resultAdapter.notifyDataSetChanged()

        searchViewModel.apply {
            // The view model's users and userIds are cleared as well, so results from the earlier
            // search are not kept.
            users.clear()
            userIds.clear()
            // Reusing the existing request keeps its criteria and only rewinds offset to 0; a bare
            // request with offset 0 is used when none has been made yet.
            searchRequests.value?.apply {
                // This changes the stored request object in place; a request that was at offset 40
                // is set to 0 and then searched again.
                offset = 0
                search(this, "renewSearch onRefresh")
            } ?: search(SearchRequest(offset = 0), "renewSearch onRefresh")
        }

        scrollListener.resetPageCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        retry_btn.setOnClickListener(this)
        search_srl.setOnRefreshListener(this)

        arguments?.run {
            // The bundle is given the class loader of SearchFragmentArgs before any of its values
            // are read.
            classLoader = SearchFragmentArgs::class.java.classLoader
            val searchRequestAsJson = if (containsKey("searchRequestAsJson")) getString("searchRequestAsJson") else null
            searchRequestAsJson?.let {
                // The literal string "null" counts as no request, the same as a missing key, so
                // nothing is parsed for it.
                if (it != "null") {
                    val searchRequest = gson.fromJson(it, SearchRequest::class.java)
                    // A null result from fromJson is skipped by let.
                    searchRequest?.let { searchViewModel.search(it, "extractSearchArgs") }
                }
            }
        }
        // Without a request from the filter screen, the default request is searched once.
        if (searchViewModel.searchRequests.value == null && arguments?.getString("searchRequestAsJson").let { it == null || it == "null" }) {
            searchViewModel.search(SearchRequest(0), "default")
        }

        resultAdapter.apply {
            listener = this@SearchFragment
            items = this@SearchFragment.resultItems
        }

        search_result_rv?.apply {
            // The grid uses two columns.
            layoutManager = GridLayoutManager(this@SearchFragment.context, 2)
        }

        search_result_rv?.adapter = resultAdapter
        search_result_rv?.addOnScrollListener(scrollListener)

        // Bound to viewLifecycleOwner, so the observer stops when the fragment's view is
        // destroyed.
        searchViewModel.searchResults.observe(viewLifecycleOwner, SearchResultObserver(this))

        // When houseAd returns null, the image view is hidden; otherwise the ad picture is loaded
        // into it and clicks go to an AdClickListener.
        adsManager.houseAd()?.let { ads ->
            Glide.with(m_ads_iv)
                    .load(ads.pic)
                    .into(m_ads_iv)
            m_ads_iv.setOnClickListener(AdClickListener(ads, this))
            m_ads_iv.show()
        } ?: run {
            m_ads_iv.hide()
        }

        // The banner is shown only when it is ready, and SearchFragmentCallback is set as its
        // listener first.
        if (adsManager.isAdReady(AdPlacement.SEARCH_BANNER)) {
            adsManager.bannerListener = SearchFragmentCallback(this)
            adsManager.showBanner(AdPlacement.SEARCH_BANNER)
        }
        // An interstitial that is not ready gets ShowInterstitialAction as its listener and is
        // loaded only when canLoad allows it.
        if (!adsManager.isAdReady(AdPlacement.SEARCH_INTER)) {
            adsManager.interstitialListener = ShowInterstitialAction

            if (adsManager.adLoader.canLoad(AdPlacement.SEARCH_INTER)) {
                val adLoader = adsManager.adLoader
                // The listener is read into a local value before launch, so the coroutine uses the
                // listener set just above.
                val listener = adsManager.interstitialListener
                CoroutineScope(Dispatchers.Main).launch { adLoader.loadInterstitial(AdPlacement.SEARCH_INTER, listener) }
            }
        }
    }

    override fun onUserPhotoClick(user: User, photo: ImageView) {
        // The user's current liked value is sent along with the id.
        val resultLD = searchViewModel.toggleLikedState(user.id, user.liked)
        val resultLDObserver = object : Observer<Resource<Boolean>?> {
            override fun onChanged(t: Resource<Boolean>?) {
                val observer = this
                // The clicked view is the heart icon itself, which findViewById returns, while the
                // spinner is looked up in its parent.
                val photoLiked = photo.findViewById<View>(R.id.liked_iv) as ImageView
                // The progress bar is looked up in the parent view of the clicked one.
                val photoPB = (photo.parent as ViewGroup).findViewById<View>(R.id.like_pb) as ProgressBar

                t?.apply {
                    when (status) {
                        Status.SUCCESS -> {
                            photoPB.invisible()
                            photoLiked.show()
                            // The new state is stored on the user, so the next click sends the
                            // updated value.
                            user.liked = t.data
                            if (user.liked == true) {
                                photoLiked.setImageResource(R.drawable.ic_favorite_black_24dp)
                            } else {
                                photoLiked.setImageResource(R.drawable.ic_favorite_border_black_24dp)
                            }
                            // The observer is removed only after SUCCESS or ERROR; LOADING keeps
                            // it attached so the final result still arrives.
                            resultLD.removeObserver(observer)
                        }
                        Status.ERROR -> {
                            photoPB.invisible()
                            photoLiked.show()
                            resultLD.removeObserver(observer)
                        }
                        Status.LOADING -> {
                            photoPB.show()
                            photoLiked.invisible()
                        }
                    }
                }
            }
        }

        // Tied to the view's lifecycle, so a pending like result is not delivered after the view
        // is gone.
        resultLD.observe(viewLifecycleOwner, resultLDObserver)
    }

    override fun onAction(action: Flashbar?, url: String?) {
        // The url is passed through as received, including when it is null.
        navigator.openAction(activity, url)
    }

    override fun onUserClick(user: User) {
        // The {userId} placeholder in the profile string is replaced; for a user with id 42 the
        // link ends up containing 42 in its place.
        navigator.openAction(activity, getString(R.string.PROFILE_2).replace("{userId}", user.id.toString()))
    }

    companion object {
        const val DEFAULT_VALUE = 0

        // Stops the refresh indicators and shows the error layout.
        @JvmStatic
        fun SearchFragment.updateLoadingState() {
            // Each call uses ?., so any view that is not present is skipped.
            search_srl?.let { it.isRefreshing = false }
            search_progressbar?.hide()
            search_error_rl?.show()
            loading_animation?.hide()
        }
    }
}
