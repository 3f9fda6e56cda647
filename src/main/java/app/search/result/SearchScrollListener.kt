package app.search.result

import dev.alrotro.partner.data.model.api.search.SearchRequest
import dev.alrotro.partner.ui.fragment.search.result.SearchFragment
import com.mikepenz.fastadapter.scroll.EndlessRecyclerOnScrollListener

class SearchScrollListener(private val holder: SearchFragment) : EndlessRecyclerOnScrollListener() {

    override fun onLoadMore(current_page: Int) {
        val self = holder
        // Without a previously posted request, the next page is fetched with default filters.
        val value = self.searchViewModel.searchRequests.value ?: SearchRequest()
        // continue after the users already loaded
        value.offset = self.searchViewModel.userIds.size
        self.searchViewModel.search(value, "loadNextChunk")
    }
}
