/*
 * Shows a scrolling list of feed posts, either the general feed or game posts, and handles the
 * actions a user takes on each post. A request built from the navigation query is put into the
 * view model's feedsRequest when the screen opens or refreshes. Each scroll near the end puts it
 * there again with a larger offset. The fragment registers itself as the adapter's action and game
 * listener, and as the listener for the report, delete and hint dialogs. Helper objects such as
 * FeedsStateObserver, HintDialogObserver, FeedsFlagResetTask and FeedPostMenuListener are given
 * the fragment, so the fields they may read or change are kept public.
 */
package dev.alrotro.partner.ui.fragment.feeds

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.feed.adapter.FeedAdapter
import app.feed.adapter.FeedPostActionListener
import app.feed.adapter.GameItemListener
import app.feed.adapter.PostSize
import app.data.model.common.Status
import app.session.AppPrefs
import app.session.ServerUrlStore
import app.ui.AdManager
import app.share.ShareLinkHandler
import app.ui.dialog.DeletePostDialog
import app.ui.dialog.LoadingDialogHelper
import app.ui.dialog.HintDialogHelper
import app.ui.dialog.PostActionListener
import app.ui.dialog.ReportFeedDialog
import app.ui.dialog.ReportListener
import app.ui.dialog.ToggleListener
import app.base.fragment.BaseFragment
import app.feeds.ui.FeedPostMenuListener
import app.feeds.ui.FeedsFlagResetTask
import app.feeds.ui.FeedsFragmentArgs
import app.feeds.ui.FeedsStateObserver
import app.feeds.ui.FeedsViewModel
import app.feeds.ui.HintDialogObserver
import app.bradelin.FlashbarHelper
import com.airbnb.lottie.LottieAnimationView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.feed.DeleteFeedRequest
import dev.alrotro.partner.data.model.api.feed.FeedPost
import dev.alrotro.partner.data.model.api.feed.FeedsRequest
import dev.alrotro.partner.data.model.api.feed.ReportFeedRequest
import dev.alrotro.partner.ui.activity.home.HomeActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.mikepenz.fastadapter.scroll.EndlessRecyclerOnScrollListener
import kotlinx.android.synthetic.main.fragment_post_feed.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * isGame can come from the constructor or be switched on later by the navigation query. Because it
 * is read when the adapter is set up and on every reload, it must be settled before onViewCreated
 * configures the adapter.
 */
class FeedsFragment(var isGame: Boolean = false) : BaseFragment(), GameItemListener, FeedPostActionListener, ToggleListener, ReportListener, PostActionListener {

    val viewModel: FeedsViewModel by viewModel()
    private val shareLinkHandler: ShareLinkHandler by inject()
    private val serverUrlStore: ServerUrlStore by inject()
    /**
     * Built lazily so the injected serverUrlStore is available when the adapter is first used.
     */
    val feedAdapter by lazy { FeedAdapter(serverUrlStore) }
    private val appPrefs: AppPrefs by inject()
    /**
     * The list handed to the adapter as its items. Clearing it in reloadFeeds empties the
     * fragment's copy of the loaded posts before a fresh first page is requested.
     */
    val feedItems = ArrayList<Any>()
    /**
     * Only the fragment itself can change this, through onToggle, which clears it once the user
     * answers the hint dialog.
     */
    var showHint = true
        private set
    /**
     * Set by the first tap in onLikeClick. A second tap that arrives while it is still set counts
     * as a double tap.
     */
    var isDoubleTapPending = false
    private val loadingDialogHelper: LoadingDialogHelper by inject()
    /**
     * Held as a Koin Lazy rather than a delegated property, so users must read .value to get the
     * dialog, as with the next three injected fields.
     */
    val reportFeedDialog = inject<ReportFeedDialog>()
    val deleteFeedDialog = inject<DeletePostDialog>()
    private val messageDialog: HintDialogHelper by inject()
    val hintDialogHelper = inject<HintDialogHelper>()
    private val scrollListener = object : EndlessRecyclerOnScrollListener() {
        override fun onLoadMore(page: Int) {
            // value has observer, post on it will trigger observation
            val feedsRequest = viewModel.feedsRequest.value
            // The offset sent is the number of feeds seen so far, not the page number, so
            // duplicates skipped by the view model don't shift it. After 20 distinct feeds are
            // seen, the next request carries offset 20.
            feedsRequest?.offset = viewModel.seenFeedIds.size
            viewModel.feedsRequest.postValue(feedsRequest)
        }
    }

    /**
     * Starts as an offset-0 request with no filter. onViewCreated replaces it with the parsed
     * navigation query, and reloadFeeds rewrites its data and offset before each fresh load.
     */
    private var request = FeedsRequest(0)
    val flashbarHelper: FlashbarHelper by inject()
    val args: FeedsFragmentArgs by navArgs()
    private val adManager: AdManager by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_post_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.log("FeedFragment onViewCreated..")
        args.query?.let {
            logger.log("FeedFragment query = $it..")
            // The query is a JSON FeedsRequest. A data map whose "cat" is "game" switches the
            // screen to game mode, for example {"data":{"cat":"game"}}, and any other value leaves
            // isGame as it was.
            gson.fromJson(it, FeedsRequest::class.java)?.let { fReq ->
                request = fReq
                if (fReq.data != null) {
                    fReq.data?.get("cat")?.let {
                        if (it == "game") {
                            isGame = true
                        }
                    }
                }
            }
        }
        feedAdapter.items = feedItems
        // GAME posts use the game item layout and call onGameItemClick. All other feeds use the
        // BIG size.
        feedAdapter.postSize = if (isGame) PostSize.GAME else PostSize.BIG
        feedAdapter.showMenu = false
        feedAdapter.actionListener = this
        feedAdapter.gameClickListener = this
        feeds_rv?.layoutManager = LinearLayoutManager(context)
        feeds_rv?.adapter = feedAdapter
        feeds_rv?.addOnScrollListener(scrollListener)
        feed_srl.setOnRefreshListener {
            reloadFeeds()
        }
        retry_btn?.setOnClickListener {
            reloadFeeds()
        }
        // The result observer is tied to the view lifecycle, so it stops when the view is
        // destroyed and is attached again if the view is recreated.
        viewModel.feedsResult.observe(viewLifecycleOwner, FeedsStateObserver(this))
        reloadFeeds()
    }

    override fun onLikeClick(feedPost: FeedPost, ivLiked: ImageView, likeAnim: LottieAnimationView) {
        // A hint observer is attached on every tap before the like logic runs.
        viewModel.showFeedHint().observe(viewLifecycleOwner, HintDialogObserver(this))
        // a second tap within the delay counts as a like
        if (isDoubleTapPending) {
            likeAnim.playAnimation()
            // A double tap only ever likes. On a post that is already liked it plays the animation
            // but does not call the toggle, so it cannot unlike.
            if (!feedPost.liked)
                onImageClick(feedPost, ivLiked)
        }
        isDoubleTapPending = true
        // FeedsFlagResetTask runs 500 ms after each tap. That is the window in which a second tap
        // is treated as a double tap.
        Handler().postDelayed(FeedsFlagResetTask(this), 500)
    }

    override fun onImageClick(feedPost: FeedPost, postLikeIV: ImageView) {
        // The count TextView is looked up among the icon's siblings, so the item layout must keep
        // likes_count_tv in the same parent as the like icon.
        val likesCountTv = (postLikeIV.parent as ViewGroup).findViewById<TextView>(R.id.likes_count_tv)
        val id = feedPost.id
        val liked = feedPost.liked
        // The current state is passed so the server can toggle it. The UI changes only on SUCCESS,
        // and LOADING and ERROR leave the icon and count untouched.
        viewModel.toggleFeedLike(liked, id).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Any result other than true, including null, is treated as unliked. For
                    // example, with likesCount 5 and a result of true, the icon fills and the
                    // count shows 6. With a result of false it goes to 4.
                    if (it.data != true) {
                        postLikeIV.setImageResource(R.drawable.ic_favorite_border_black_24dp)
                        feedPost.likesCount--
                    } else {
                        postLikeIV.setImageResource(R.drawable.ic_favorite_black_24dp)
                        feedPost.likesCount++
                    }
                    feedPost.liked = it.data ?: false
                    likesCountTv.text = feedPost.likesCount.toString()
                }
                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onShareClick(feedPost: FeedPost) {
        // Shares the app's own link to the post, through the system's share sheet.
        val link = getString(R.string.OPEN_FEED_2).replace("{id}", feedPost.id.toString())
        val shareIntent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)))
    }

    override fun onProfileClick(feedPost: FeedPost) {
        navigateToProfile(feedPost)
    }

    override fun onGameClick(feedPost: FeedPost) {
        // Both game entry points ask the view model for an action for the post and pass whatever
        // it emits to shareLinkHandler to open.
        viewModel.onPlayGameClicked(feedPost).observe(viewLifecycleOwner) {
            shareLinkHandler.openAction(activity, it)
        }
    }

    override fun onGameItemClick(feedPost: FeedPost, view: View) {
        viewModel.onPlayGameClicked(feedPost).observe(viewLifecycleOwner) {
            shareLinkHandler.openAction(activity, it)
        }
    }

    override fun onPostClick(feedPost: FeedPost, view: View) {
        view.context?.let {
            val popMenu = PopupMenu(it, view)
            popMenu.menuInflater.inflate(R.menu.menu_profile, popMenu.menu)

            // Adds exactly one extra entry to menu_profile. The author sees a delete option, and
            // everyone else sees a report option. FeedPostMenuListener handles whichever entry is
            // picked.
            if (appPrefs.getUserId() == feedPost.user?.id)
                popMenu.menu.add(R.string.delete_feed)
            else
                popMenu.menu.add(R.string.report_feed)
            popMenu.setOnMenuItemClickListener(FeedPostMenuListener(this, view, feedPost))
            popMenu.show()
        }
    }

    private fun navigateToProfile(post: FeedPost) {
        // The profile screen receives the author's id under "id". This is null if the post has no
        // user.
        findNavController().navigate(
            R.id.action_tab_feeds_to_activity_profile,
            bundleOf("id" to post.user?.id)
        )
    }

    private fun reloadFeeds() {
        // Dropping recycled views keeps item views built for the old list from being reused after
        // the reset.
        feeds_rv?.recycledViewPool?.clear()
        feeds_rv?.adapter?.notifyDataSetChanged()
        feedItems.clear()
        // Data ends up as exactly {"cat":"game"} in game mode. In any other mode the map is
        // emptied, so other keys parsed from the query are not sent.
        request.let {
            if (isGame) {
                val data = hashMapOf("cat" to "game")
                it.data = data
            } else
                it.data?.clear()
        }
        // Clearing the seen IDs restarts the scroll offset at 0, so it matches request.offset below.
        viewModel.seenFeedIds.clear()
        viewModel.feeds.clear()
        request.offset = 0
        // Set synchronously, unlike the postValue in onLoadMore, so the first-page request is in
        // place before the scroll listener is reset below.
        viewModel.feedsRequest.value = request
        // Restarts the listener's page counting so loading more can trigger again on the new list.
        scrollListener.resetPageCount()
    }

    override fun onLinkClick(feedPost: FeedPost) {
        findNavController().navigate(
            R.id.activity_feed_view,
            bundleOf("id" to feedPost.id)
        )
    }

    /**
     * showHint is cleared whatever the checkbox state, but disableFeedHint is only called when the
     * box is unchecked.
     */
    override fun onToggle(checked: Boolean, dialog: MaterialDialog) {
        showHint = false
        dialog.dismiss()
        if (!checked)
            viewModel.disableFeedHint()
    }

    override fun onReportSubmitted(postId: Int, message: String?, dialog: MaterialDialog) {
        // A blank or null message is rejected before any request is sent, and the report dialog
        // stays open.
        if (message.isNullOrBlank())
            flashbarHelper.showError(getString(R.string.msg_can_not_be_empty))
        else {
            val req = ReportFeedRequest(postId, message)
            // The loading dialog covers the request. On ERROR the report dialog stays open so the
            // message can be sent again, and only SUCCESS dismisses it.
            viewModel.reportFeed(req).observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.ERROR -> {
                        loadingDialogHelper.dismissLoading()
                        flashbarHelper.showError(it.message)
                    }
                    Status.LOADING -> loadingDialogHelper.showLoading(
                        activity,
                        getString(R.string.please_wait), "", true
                    )
                    Status.SUCCESS -> {
                        loadingDialogHelper.dismissLoading()
                        flashbarHelper.showSuccessRes(R.string.report_submit_success)
                        dialog.dismiss()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onDismiss(dialog: MaterialDialog) {
        dialog.dismiss()
    }

    override fun onCancelDelete(dialog: MaterialDialog) {
        dialog.dismiss()
    }

    override fun onConfirmDelete(postId: Int, dialog: MaterialDialog) {
        val req = DeleteFeedRequest(postId)
        // Same loading and error handling as reporting. After a successful delete the list is
        // reloaded from offset 0 so the removed post disappears.
        viewModel.deleteFeed(req).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.ERROR -> {
                    loadingDialogHelper.dismissLoading()
                    flashbarHelper.showError(it.message)
                }
                Status.LOADING -> loadingDialogHelper.showLoading(
                    activity,
                    getString(R.string.please_wait), "", true
                )
                Status.SUCCESS -> {
                    loadingDialogHelper.dismissLoading()
                    flashbarHelper.showSuccessRes(R.string.feed_deleted)
                    dialog.dismiss()
                    request.offset = 0
                    reloadFeeds();
                }
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The hint only applies to the general feed. It also needs a HomeActivity host that has
        // the toolbar add button, and the method returns without showing anything if either is
        // missing.
        if (!isGame) {
            val homeActivity = activity as? HomeActivity ?: return
            val addButton = homeActivity.findViewById<ImageView>(R.id.add_new_feed_toolbar_iv) ?: return
            val actColor = ContextCompat.getColor(homeActivity, R.color.lightSlateBlue)
            // Keeps the theme colour's RGB but sets alpha to 200 of 255, so the screen behind the
            // mask stays faintly visible.
            val overlayColor = Color.argb(200, Color.red(actColor), Color.green(actColor), Color.blue(actColor))
            // Shown once ever ("ADD_POST_ID"), half a second after the screen resumes.
            uk.co.deanwild.materialshowcaseview.MaterialShowcaseView.Builder(homeActivity)
                .setMaskColour(overlayColor)
                .setTarget(addButton)
                .setDismissOnTouch(true)
                .setTargetTouchable(true)
                .setDismissText(getString(R.string.i_understand))
                .setContentText(getString(R.string.you_can_share_content))
                .setDelay(500)
                .singleUse("ADD_POST_ID")
                .show()
        }
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
