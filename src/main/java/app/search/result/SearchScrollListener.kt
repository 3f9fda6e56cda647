/*
 * Endless-scroll listener that asks for the next page, reusing the current search request or a new
 * one.
 */
package app.search.result

import dev.alrotro.partner.data.model.api.search.SearchRequest
import dev.alrotro.partner.ui.fragment.search.result.SearchFragment
import com.mikepenz.fastadapter.scroll.EndlessRecyclerOnScrollListener

class SearchScrollListener(private val fragment: SearchFragment) : EndlessRecyclerOnScrollListener() {

    override fun onLoadMore(currentPage: Int) {
        val request = fragment.searchViewModel.searchRequests.value ?: SearchRequest()
        // continue after the users already loaded
        request.offset = fragment.searchViewModel.userIds.size
        fragment.searchViewModel.search(request, "loadNextChunk")
    }
}
