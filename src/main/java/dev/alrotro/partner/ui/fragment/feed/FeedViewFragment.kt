/*
 * Shows one feed post and lets the viewer like it, open the poster's profile or the post's link,
 * and report or delete it. The post id comes from the navigation arguments, or from an id query
 * parameter on the activity's launch intent when there is one. onViewCreated stores that id in the
 * shared feedPost and registers every tappable view with onClick. onResume asks FeedViewModel for
 * the post and, on success, replaces feedPost and fills the views from it. The like toggle, the
 * popup menu and the report and delete callbacks all read or change that same feedPost, and the
 * post photo's Glide listener ends the activity when the image fails to load.
 */
package dev.alrotro.partner.ui.fragment.feed

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import at.blogc.android.views.ExpandableTextView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import de.hdodenhof.circleimageview.CircleImageView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.feed.DeleteFeedRequest
import dev.alrotro.partner.data.model.api.feed.FeedPost
import dev.alrotro.partner.data.model.api.feed.ReportFeedRequest
import app.base.fragment.BaseFragment
import app.feed.view.FeedFlagResetRunnable
import app.feed.view.FeedHideLoadingAction
import app.feed.view.FeedLikeAnimationListener
import app.feed.view.FeedMenuItemClickListener
import app.feed.view.FeedViewFragmentArgs
import app.feed.view.FeedViewModel
import app.ui.dialog.DeletePostDialog
import app.ui.dialog.LoadingDialogHelper
import app.ui.dialog.PostActionListener
import app.ui.dialog.ReportFeedDialog
import app.ui.dialog.ReportListener
import app.share.ShareLinkHandler
import app.session.AppPrefs
import app.session.ServerUrlStore
import app.util.CoroutineUtils
import app.analytics.genderIcon
import app.analytics.truncate
import app.util.calendar.formatDate
import app.bradelin.FlashbarHelper
import app.data.model.common.Status
import com.afollestad.materialdialogs.MaterialDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Besides handling clicks, the fragment is the Glide listener for the post photo and implements
 * the report and post-action callbacks further down, so the dialogs need only this instance.
 */
class FeedViewFragment : BaseFragment(), View.OnClickListener, RequestListener<Drawable>,
    ReportListener, PostActionListener {

    companion object {
        const val DEFAULT_INT = 0
    }

    private val feedViewModel: FeedViewModel by viewModel<FeedViewModel>()
    private val messageHelper: FlashbarHelper by inject()
    private val imageUrlProvider: ServerUrlStore by inject()
    private val sessionManager: AppPrefs by inject()
    private val navigator: ShareLinkHandler by inject()
    /**
     * Public, unlike the other injected helpers, so code outside this class that holds the
     * fragment can reach it.
     */
    val reportFeedDialog: ReportFeedDialog by inject()
    private val loadingDialog: LoadingDialogHelper by inject()
    val deletePostDialog: DeletePostDialog by inject()
    /**
     * Set on every photo tap and checked on the next one. The runnable posted 500 ms later gets
     * this fragment, so a double tap is only detected while the flag is still set.
     */
    var isDoubleTapPending: Boolean = false
    private val args: FeedViewFragmentArgs by navArgs()

    /**
     * Starts empty with only its id filled in onViewCreated. Each successful load in onResume
     * replaces it with the server copy, and the like toggle changes its liked and likesCount in
     * place.
     */
    var feedPost: FeedPost = FeedPost()

    /**
     * Finds each registered view again and compares the tapped view with it. For views this is an
     * identity match, so a branch runs only for the exact instances wired up in onViewCreated.
     */
    override fun onClick(view: View) {
        when (view) {
            requireView().findViewById<ImageView>(R.id.menu_iv) -> {
                val popupMenu = PopupMenu(activity, requireView().findViewById<ImageView>(R.id.menu_iv))
                popupMenu.menuInflater.inflate(R.menu.menu_profile, popupMenu.menu)
                // Anyone other than the author, or anyone at all when the post has no user, gets
                // Report. Only a matching session id gets Delete. For example, post user 42 and
                // session user 42 add delete_feed, while session user 7 adds report_feed.
                val id: Int? = feedPost.user?.id
                val userId: Int = sessionManager.getUserId()
                if (id == null || id != userId) {
                    popupMenu.menu.add(R.string.report_feed)
                } else {
                    popupMenu.menu.add(R.string.delete_feed)
                }

                // Item clicks are handed to FeedMenuItemClickListener, which receives this
                // fragment.
                val onMenuItemClickListener = FeedMenuItemClickListener(this@FeedViewFragment)
                popupMenu.setOnMenuItemClickListener(onMenuItemClickListener)
                popupMenu.show()
            }
            requireView().findViewById<ImageView>(R.id.photo_post_iv) -> {
                // A second tap within 500 ms counts as a double tap and likes the post
                if (isDoubleTapPending) {
                    val lottieAnimationView =
                        requireView().findViewById<LottieAnimationView>(R.id.like_animation_lav)
                    // The listener is attached before playAnimation so that it sees this run of
                    // the animation.
                    lottieAnimationView?.addAnimatorListener(FeedLikeAnimationListener(this@FeedViewFragment))
                    // performClick on like_iv goes back into the like branch below and flips liked
                    // to true. It is skipped when the post is already liked, so a double tap never
                    // unlikes, but the animation still plays.
                    if (!feedPost.liked) {
                        val heartIcon = requireView().findViewById<ImageView>(R.id.like_iv)
                        heartIcon?.performClick()
                    }
                    requireView().findViewById<LottieAnimationView>(R.id.like_animation_lav)?.playAnimation()
                }
                // The flag is set after the check, so the first tap only arms it and a second tap
                // inside the window does the like.
                isDoubleTapPending = true
                Handler().postDelayed(FeedFlagResetRunnable(this@FeedViewFragment), 500)
            }
            requireView().findViewById<ImageView>(R.id.like_iv) -> {
                // The toggle changes only feedPost and the two views. The next load in onResume
                // overwrites them with the server's values. For example, liked false with count 5
                // gives a filled heart and 6, and a second tap brings it back to the border icon
                // and 5.
                if (feedPost.liked) {
                    requireView().findViewById<ImageView>(R.id.like_iv)
                        ?.setImageResource(R.drawable.ic_favorite_border_black_24dp)
                    feedPost.likesCount = feedPost.likesCount - 1
                    requireView().findViewById<TextView>(R.id.likes_count_tv)?.text =
                        feedPost.likesCount.toString()
                    feedPost.liked = false
                } else {
                    requireView().findViewById<ImageView>(R.id.like_iv)
                        ?.setImageResource(R.drawable.ic_favorite_black_24dp)
                    feedPost.likesCount = feedPost.likesCount + 1
                    requireView().findViewById<TextView>(R.id.likes_count_tv)?.text =
                        feedPost.likesCount.toString()
                    feedPost.liked = true
                }
            }
            requireView().findViewById<ConstraintLayout>(R.id.link_box) -> {
                // The link's action is passed on even when the post has no link and it is null.
                navigator.openAction(activity, feedPost.link?.action)
            }
            requireView().findViewById<TextView>(R.id.user_name_tv) -> {
                openUserProfile()
            }
            requireView().findViewById<CircleImageView>(R.id.user_photo_avatar_iv) -> {
                openUserProfile()
            }
        }

    }

    private fun openUserProfile() {
        // Does nothing when the post has no user. Otherwise the PROFILE_2 string's "{userId}"
        // placeholder is replaced with the user's id and opened as an action.
        feedPost.user?.let {
            navigator.openAction(
                activity,
                getString(
                    R.string.PROFILE_2
                ).replace(
                    "{userId}", feedPost.user?.id.toString()
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetches again on every resume. The id was set in onViewCreated, which runs first. The
        // observer is tied to viewLifecycleOwner, so it stops once the view is destroyed.
        feedViewModel.getFeedById(id = feedPost.id).observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    // A success with no data counts as a missing post and leaves the screen.
                    val feedPost = it.data as FeedPost?
                    if (feedPost == null) {
                        activity?.onBackPressed()
                        return@Observer
                    }
                    // The local value shadows the field, so the qualified name is needed to store
                    // it.
                    this@FeedViewFragment.feedPost = feedPost
                    val photo = feedPost.pic
                    val likesCount = feedPost.likesCount
                    val createDate = feedPost.date
                    val description = feedPost.desc
                    val user = feedPost.user
                    val menuIcon = requireView().findViewById<ImageView>(
                        R.id.menu_iv
                    )
                    menuIcon?.let {
                        CoroutineUtils.show(it)
                    }
                    requireView().findViewById<ExpandableTextView>(R.id.desc_tv)?.expand()
                    val userAvatarView =
                        requireView().findViewById<CircleImageView>(R.id.user_photo_avatar_iv)
                    userAvatarView?.let {
                        val icon = genderIcon(user?.sex)
                        // A null or blank thumb uses the gender icon for the image, the error and
                        // the placeholder. Otherwise the thumb is made into an absolute URL, shows
                        // the progress drawable while loading and falls back to the gender icon.
                        if (user?.thumb.isNullOrBlank()) {
                            Glide.with(it.context)
                                .load(icon)
                                .error(icon)
                                .placeholder(icon)
                                .into(it)
                        } else {
                            Glide.with(it.context)
                                .load(
                                    imageUrlProvider.ensureAbsoluteUrl(
                                        user?.thumb
                                    )
                                )
                                .error(icon)
                                .placeholder(R.drawable.progress_animation)
                                .into(it)
                        }
                    }


                    val userName = requireView().findViewById<TextView>(
                        R.id.user_name_tv
                    )
                    // A missing first name becomes an empty string before truncate(8) is applied.
                    userName?.text = (user?.firstName ?: "").truncate(8)

                    val date = requireView().findViewById<TextView>(
                        R.id.date_tv
                    )

                    date?.text = formatDate(createDate, false, false, date?.context)

                    val desc = requireView().findViewById<ExpandableTextView>(
                        R.id.desc_tv
                    )

                    desc?.text = description

                    val photoIv = requireView().findViewById<ImageView>(
                        R.id.photo_post_iv
                    )
                    // This fragment is the listener, so onLoadFailed or onResourceReady below runs
                    // for the photo load only.
                    photoIv?.let {
                        Glide.with(it.context)
                            .load(imageUrlProvider.ensureAbsoluteUrl(photo))
                            .listener(this@FeedViewFragment)
                            .into(it)
                    }
                    val likeCount = requireView().findViewById<TextView>(
                        R.id.likes_count_tv
                    )
                    likeCount?.text = likesCount.toString()
                    // The heart follows the server's liked value, so a local toggle that happened
                    // before the reload is replaced.
                    if (feedPost.liked) {
                        val heartIcon = requireView().findViewById<ImageView>(
                            R.id.like_iv
                        )
                        heartIcon?.setImageResource(R.drawable.ic_favorite_black_24dp)
                    } else {
                        val heartIcon = requireView().findViewById<ImageView>(
                            R.id.like_iv
                        )
                        heartIcon?.setImageResource(R.drawable.ic_favorite_border_black_24dp)
                    }
                    val textLink: String? = feedPost.link?.text
                    val linkText = requireView().findViewById<TextView>(
                        R.id.link_text_tv
                    )
                    linkText?.text = textLink

                    // The link box is shown only for non-blank link text. Null and whitespace hide
                    // it.
                    if (textLink.isNullOrBlank()) {
                        CoroutineUtils.hide(requireView().findViewById<ConstraintLayout>(R.id.link_box))
                    } else {
                        CoroutineUtils.show(requireView().findViewById<ConstraintLayout>(R.id.link_box))
                    }

                    // Success shows the post layout and hides the loading animation, the reverse
                    // of the LOADING branch.
                    CoroutineUtils.show(requireView().findViewById<View>(R.id.feed_post_item_row_layout))
                    CoroutineUtils.hide(requireView().findViewById<LottieAnimationView>(R.id.loading_animation))
                }
                // An error shows its message and leaves the screen instead of showing a partial
                // post.
                Status.ERROR -> {
                    messageHelper.showError(it.message)
                    activity?.onBackPressed()
                }
                Status.LOADING -> {
                    CoroutineUtils.hide(requireView().findViewById<View>(R.id.feed_post_item_row_layout))
                    CoroutineUtils.show(requireView().findViewById<LottieAnimationView>(R.id.loading_animation))
                }
                else -> {}
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The navigation argument is read first. A numeric id in the intent URI below replaces it.
        feedPost.id = args.id

        activity?.apply {
            if (intent != null && intent.data != null) {
                val data = intent.data
                val dataText = data.toString()
                // The query parameter is read only when the URI text contains "?id", so id must be
                // the first query parameter. An id that is not numeric is ignored.
                if (dataText.contains("?id")) {
                    data.getQueryParameter("id")?.toIntOrNull()?.let { id ->
                        this@FeedViewFragment.feedPost.id = id
                    }
                }
            }
        }

        // Zero means neither source supplied an id. The activity is finished and the method
        // returns before any listener is registered.
        if (feedPost.id == 0) {
            activity?.finish()
            return
        }

        // These six registrations are the views that onClick matches against.
        requireView().findViewById<ImageView>(
            R.id.menu_iv
        )?.setOnClickListener(this@FeedViewFragment)

        requireView().findViewById<ImageView>(
            R.id.photo_post_iv
        )?.setOnClickListener(this@FeedViewFragment)

        requireView().findViewById<ImageView>(
            R.id.like_iv
        )?.setOnClickListener(this@FeedViewFragment)

        requireView().findViewById<ConstraintLayout>(
            R.id.link_box
        )?.setOnClickListener(this@FeedViewFragment)

        requireView().findViewById<TextView>(
            R.id.user_name_tv
        )?.setOnClickListener(this@FeedViewFragment)

        requireView().findViewById<CircleImageView>(
            R.id.user_photo_avatar_iv
        )?.setOnClickListener(this@FeedViewFragment)

    }

    override fun onCancelDelete(dialog: MaterialDialog) {
        dialog.dismiss()
    }

    /**
     * LOADING shows the wait dialog. SUCCESS clears it, confirms, closes the dialog and finishes
     * the activity, since the post no longer exists. ERROR clears it and shows the message but
     * leaves the confirmation dialog open.
     */
    override fun onConfirmDelete(feedId: Int, dialog: MaterialDialog) {
        feedViewModel.deleteFeed(DeleteFeedRequest(feedId)).observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    loadingDialog.dismissLoading()
                    messageHelper.showSuccess(getString(R.string.feed_deleted))
                    dialog.dismiss()
                    activity?.finish()
                }
                Status.ERROR -> {
                    loadingDialog.dismissLoading()
                    messageHelper.showError(it.message)
                }
                Status.LOADING -> {
                    loadingDialog.showLoading(
                        activity,
                        getString(R.string.please_wait),
                        "",
                        true
                    )
                }
                else -> {}
            }
        })
    }

    override fun onDismiss(dialog: MaterialDialog) {

        dialog.dismiss()
    }


    /**
     * A null or blank reason is rejected with a message, no request is sent, and the dialog stays
     * open for another try.
     */
    override fun onReportSubmitted(feedId: Int, reason: String?, dialog: MaterialDialog) {
        if (reason.isNullOrBlank()) {
            messageHelper.showError(getString(R.string.msg_can_not_be_empty))
        } else {
            // The states are handled as in onConfirmDelete, except that success only closes the
            // report dialog and the post stays on screen.
            feedViewModel.reportFeed(
                ReportFeedRequest(
                    feedId = feedId,
                    reportText = reason
                )
            ).observe(viewLifecycleOwner, Observer {
                when (it.status) {
                    Status.SUCCESS -> {
                        loadingDialog.dismissLoading()
                        messageHelper.showSuccess(getString(R.string.report_submit_success))
                        dialog.dismiss()
                    }
                    Status.ERROR -> {
                        loadingDialog.dismissLoading()
                        messageHelper.showError(it.message)
                    }
                    Status.LOADING -> {
                        loadingDialog.showLoading(
                            activity,
                            getString(R.string.please_wait),
                            "",
                            true
                        )
                    }
                    else -> {}
                }
            })
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_feed_view, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Any failure to load the post photo finishes the activity. Returning false lets Glide carry
     * on with its usual failure handling for the target.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        CoroutineUtils.runOnMain(this) { activity?.finish() }
        return false
    }

    /**
     * Returning false lets Glide put the drawable into the ImageView as usual. The hide-loading
     * action gets this fragment and is passed to CoroutineUtils.runOnMain.
     */
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        CoroutineUtils.runOnMain(this, FeedHideLoadingAction(this))
        return false
    }


}
