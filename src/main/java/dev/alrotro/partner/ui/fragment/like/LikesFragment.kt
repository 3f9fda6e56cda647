/*
 * Shows a two-column grid of users from the view model's likes results, with native ads mixed in
 * and a premium upsell card. The "index" argument selects the request type string. On view
 * creation the fragment posts a LikesRequest to likesRequest and observes likesResult. A
 * successful result that has users rebuilds likedItems, the list behind the adapter. Scrolling
 * near the end posts the request again with a new offset, and the isPremium observer and the card
 * buttons show or hide the premium card.
 */
package dev.alrotro.partner.ui.fragment.like

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.FeedFormulaEvaluator
import ui.search.UserActionListener
import ui.search.UserSearchAdapter
import app.calendar.view.hide
import app.util.runOnUi
import app.calendar.view.show
import app.data.model.common.Status
import app.session.ServerUrlStore
import app.ui.AdManager
import app.base.fragment.BaseFragment
import app.ui.likes.LikesArgs
import app.ui.likes.LikesViewModel
import dev.alrotro.partner.data.model.api.like.LikesRequest
import dev.alrotro.partner.data.model.entity.User
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import com.mikepenz.fastadapter.scroll.EndlessRecyclerOnScrollListener
import kotlinx.android.synthetic.main.fragment_likes.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal

class LikesFragment : BaseFragment(), View.OnClickListener, UserActionListener {

    companion object {
        /**
         * Used when the arguments lack "index"; index 0 gives the "iliked" type.
         */
        const val DEFAULT_INDEX = 0
    }

    val viewModel: LikesViewModel by viewModel()
    private val sharedViewModel: AdManager by viewModel()
    /**
     * Set from arguments in onViewCreated; 0 selects type "iliked" and any other value selects
     * "imliked".
     */
    private var index = DEFAULT_INDEX
    private val serverUrlStore: ServerUrlStore by inject()
    val adapter: UserSearchAdapter by lazy { UserSearchAdapter(serverUrlStore) }
    /**
     * Typed Any because it holds both User objects and ad items. It is assigned as the adapter's
     * items in onViewCreated.
     */
    val likedItems: ArrayList<Any> = ArrayList()

    private val scrollListener: EndlessRecyclerOnScrollListener = object : EndlessRecyclerOnScrollListener() {
        // The page number is ignored; the offset comes from likedUsers, so 20 loaded users give
        // offset 20.
        override fun onLoadMore(page: Int) {
            val request = viewModel.likesRequest.value
            // The next request's offset is set to the count already loaded. When no request exists yet,
            // null is posted.
            request?.offset = viewModel.likedUsers.size
            viewModel.likesRequest.postValue(request)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_likes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Sets the loader used to unparcel bundle values to the one holding LikesArgs before
            // the bundle is read.
            it.classLoader = LikesArgs::class.java.classLoader
            this.index = if (it.containsKey("index")) it.getInt("index") else DEFAULT_INDEX
        }
        buy_premium_btn?.setOnClickListener(this)
        not_now_btn?.setOnClickListener(this)
        // The card stays hidden until the isPremium observer decides.
        hidePremiumCard()
        loading_rl?.show()
        not_fount_tv?.setText(getString(R.string.no_users_found))
        val layoutManager = GridLayoutManager(context, 2)
        users_rv?.layoutManager = layoutManager
        users_rv?.addOnScrollListener(scrollListener)
        adapter.items = likedItems
        adapter.listener = this
        users_rv?.adapter = adapter
        viewModel.likesResult.observe(viewLifecycleOwner, Observer { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    loading_rl?.hide()
                    resource.data?.let {
                        if (!it.users.isNullOrEmpty()) {
                            // The list is cleared only when the new result has users, so an empty
                            // result leaves the previous items on screen.
                            likedItems.clear()
                            it.users.forEachIndexed { index, user ->
                                likedItems.add(user)
                                // A native ad follows every user whose index makes the formula evaluate to zero
                                val likesFormula = viewModel.appProperties.loadBanner()?.admobConfig?.native?.likesFormula ?: "x%10"
                                // With the default "x%10", users at positions 0, 10 and 20
                                // evaluate to zero, so 25 users get three ads. Position counts
                                // users only, not ads already inserted. Nothing is added when
                                // evaluation gives null or nextNativeAd has no ad.
                                FeedFormulaEvaluator().apply {
                                    setVariable("x", index.toString())
                                }.evaluate(likesFormula)?.let {
                                    if (it == BigDecimal.ZERO) {
                                        viewModel.nextNativeAd()?.let { adItem ->
                                            likedItems.add(adItem)
                                        }
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // Also reached when data is null, which shows the empty view if nothing was
                    // loaded before.
                    if (likedItems.isEmpty()) runOnUi { empty_rl?.show() }
                    else runOnUi { users_rv?.show() }
                }
                // An error only removes the spinner; neither the list nor the empty view is shown.
                Status.ERROR -> loading_rl?.hide()
                else -> Unit
            }
        })
        (viewModel.likesRequest.value ?: LikesRequest()).let {
            it.apply {
                // An existing request is reused, so offset is set back to 0 each time the view is
                // created.
                offset = 0
                // Reusing the request keeps any other fields it already had; only offset and type
                // are overwritten here.
                type = if (index == 0) "iliked" else "imliked"
            }
        }.let {
            viewModel.likesRequest.postValue(it)
        }
        viewModel.isPremium.observe(viewLifecycleOwner, Observer {
            // The value is read as boolean text, so null or any other text shows the card.
            if (it?.value?.toBoolean() == true)
                hidePremiumCard()
            else
                runOnUi { premium_cv?.show() }
        })
    }

    fun hidePremiumCard() {
        runOnUi {
            premium_cv?.hide()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onUserClick(user: User) {
        // The profile screen receives the user's id under the key "id".
        findNavController().navigate(R.id.action_fragment_user_to_activity_profile, bundleOf("id" to user.id))
    }

    override fun onUserPhotoClick(user: User, view: ImageView) { }

    override fun onClick(view: View?) {
        // Compares the clicked view by identity with the layout's two card buttons; other views do
        // nothing.
        when (view) {
            // Passes this fragment's tag, which may be null, under "from".
            buy_premium_btn -> findNavController().navigate(R.id.action_fragment_user_to_activity_premium, bundleOf("from" to tag))
            not_now_btn -> hidePremiumCard()
        }
    }
}
