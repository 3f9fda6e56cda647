/*
 * Shows one user's profile screen, either the signed-in user's own or another user's, and handles
 * actions on it such as like, message, block, report and premium. onViewCreated sets the profile
 * id, wires every clickable view to onClick and hands the shared interests and feedPosts lists to
 * their adapters. Each onResume then asks the view model for the profile and fills the views from
 * the result. Many callbacks from dialogs and menus come back into this fragment, and they end in
 * updateBlockState, a report request, navigation or a back press. The id must be set in
 * onViewCreated before onResume runs, because the profile request uses user.id.
 */
package dev.alrotro.partner.ui.fragment.profile.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.bumptech.glide.Glide
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.contact.ContactRequest
import dev.alrotro.partner.data.model.api.feed.FeedPost
import dev.alrotro.partner.data.model.app.Tag
import dev.alrotro.partner.data.model.entity.User
import dev.alrotro.partner.ui.activity.home.HomeActivity
import dev.alrotro.partner.ui.activity.photo.UserPictureActivity
import dev.alrotro.partner.ui.activity.profile.ProfileActivity
import app.base.fragment.BaseFragment
import app.profile.fragment.helpers.HideLoadingAction
import app.profile.fragment.helpers.LikeAnimationListener
import app.profile.fragment.helpers.LikeStateObserver
import app.profile.fragment.helpers.ProfileFragmentArgs
import app.profile.fragment.helpers.ProfileFragmentViewModel
import app.profile.fragment.helpers.ProfileItemsObserver
import app.profile.fragment.helpers.ProfileMenuListener
import app.profile.fragment.helpers.ShowRetryStateAction
import app.share.ShareLinkHandler
import app.ui.dialog.BlockDialogHelper
import app.ui.dialog.BlockDialogListener
import app.ui.dialog.ChoiceCallback
import app.ui.dialog.CloseListener
import app.ui.dialog.ConfirmationListener
import app.ui.dialog.DialogActionListener
import app.ui.dialog.LoadingDialogHelper
import app.ui.dialog.ReportSubmitListener
import app.ui.dialog.ReportUserDialog
import app.data.model.common.Resource
import app.session.AppPrefs
import app.session.ServerUrlStore
import app.db.user.UserStorage
import app.feed.adapter.FeedAdapter
import app.feed.adapter.PostItemListener
import app.feed.adapter.PostSize
import ui.tag.TagAdapter
import app.calendar.view.hide
import app.util.invisible
import app.util.runOnUi
import app.calendar.view.show
import app.analytics.genderIcon
import app.analytics.orZero
import app.util.calendar.formatDate
import app.bradelin.FlashbarHelper
import kotlinx.android.synthetic.main.fragment_profile_v_2.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList

class ProfileFragment : BaseFragment(), View.OnClickListener, PostItemListener,
    BlockDialogListener, CloseListener, DialogActionListener, ReportSubmitListener,
    ChoiceCallback, ConfirmationListener {

    val navArgs: ProfileFragmentArgs by navArgs()
    val viewModel by viewModel<ProfileFragmentViewModel>()
    val messageHelper by inject<FlashbarHelper>()
    /**
     * Its items list is the same feedPosts instance (see onViewCreated), so the feed is refreshed
     * by changing that list in place and notifying the adapter.
     */
    val feedAdapter: FeedAdapter by lazy { FeedAdapter(imageUrlProvider) }

    val interestsAdapter: TagAdapter by lazy { TagAdapter() }

    val navigator by inject<ShareLinkHandler>()
    val imageUrlProvider by inject<ServerUrlStore>()
    val userStorage by inject<UserStorage>()
    val appPrefs by inject<AppPrefs>()
    val loadingDialog by inject<LoadingDialogHelper>()
    val blockDialogHelper by inject<BlockDialogHelper>()
    val reportUserDialog by inject<ReportUserDialog>()

    /**
     * Only its id is set before the first load; a successful profile response replaces the whole
     * object, and the block and like flows later change its fields.
     */
    var user: User = User()
    val interests = ArrayList<Tag>()
    /**
     * Holds whatever the profile response puts in feeds, so the element type is left open as Any.
     */
    val feedPosts = ArrayList<Any>()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile_v_2, container, false)
    }

    override fun onPostClick(post: FeedPost, view: View) {
        // A post whose type is -999 goes to the send-post-photo screen and does not open a feed
        // link.
        if (post.type == -999) {
            findNavController().navigate(R.id.action_fragment_user_profile_to_activity_send_post_photo)
            return
        } else {
            // The OPEN_FEED_2 string holds an {id} placeholder; for post id 42 every "{id}"
            // becomes "42" before the link is handed to the navigator.
            navigator.openAction(
                activity, getString(R.string.OPEN_FEED_2)
                    .replace("{id}", post.id.toString())
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a profile changed on another screen shows here when the user
        // comes back; each run adds a new observer tied to the view lifecycle.
        viewModel.loadProfile(user.id).observe(viewLifecycleOwner, {
            when (it.status) {
                Resource.Status.ERROR -> {
                    try_again_btn?.show()
                    messageHelper.showError(it.message)
                    // Only HTTP-style code 401 gets extra handling; any other code or a null code
                    // just shows the error message and the retry button.
                    it.code?.let { errorCode ->
                        when (errorCode) {
                            // For a 401, "close" leaves the screen through onLeave, and "unblock"
                            // calls onYes, which requests updateBlockState(true): the user is blocked now.
                            401 -> activity?.let { context ->
                                val message = it.message
                                MaterialDialog(context).show {
                                    title(text = message ?: context.getString(R.string.user_blocked))
                                    negativeButton(R.string.close) { dialog -> onLeave(dialog) }
                                    // onYes passes true to updateBlockState, and the success
                                    // branch there stores the server's answer in user.iBlocked.
                                    positiveButton(R.string.unblock_user) { dialog -> onYes(dialog) }
                                }
                            }
                        }
                    }

                }
                Resource.Status.LOADING -> runOnUi(ShowRetryStateAction(this))
                Resource.Status.SUCCESS -> {
                    runOnUi(HideLoadingAction(this))

                    // A null user in the response leaves the previous values on screen and skips
                    // the interests request.
                    it.data?.user?.let { user ->
                        this.user = user
                        user_id_tv?.text = user.id.toString()
                        // Every "%" is removed from the first name, so "A%na" is shown as "Ana"; a
                        // null name becomes an empty string.
                        fname_tv?.text =
                            user.firstName.orEmpty().replace("%", "")
                        // load profile picture
                        profile_iv?.let { iv ->
                            Glide.with(iv.context)
                                .load(imageUrlProvider.ensureAbsoluteUrl(user.pic))
                                .error(genderIcon(user.sex))
                                .placeholder(R.drawable.progress_animation)
                                .into(iv)
                        }

                        // age text
                        val age = user.age.orZero()
                        // orZero turns a null age into 0, so a missing age hides both the age and
                        // the divider next to the name.
                        if (age > 0) {
                            age_tv?.text = age.toString()
                        } else {
                            name_age_divider.hide()
                            age_tv?.hide()
                        }

                        // distance text
                        val distance = user.distance.orZero()
                        // For example, a distance of 12 shows "12 Km"; null or 0 shows the unknown
                        // string.
                        if (distance > 0) {
                            distance_tv?.text = "$distance Km"
                        } else {
                            distance_tv?.text = getString(R.string.unknown)
                        }

                        if (user.premiumStatus?.status == true) {//vip user
                            badge_tv?.show()
                            badge_tv?.setBackgroundResource(R.drawable.round_bg_btn_yellow)
                            var badgeText = getString(R.string.vip_user)
                            if (isOwnProfile()) {
                                // If there is no expiry time, the current time is used, so an own
                                // VIP profile still shows a "until" date.
                                val ex = user.premiumStatus?.expire ?: System.currentTimeMillis()
                                badgeText += " ${getString(R.string.until_n).format(
                                    formatDate(
                                        ex,
                                        false,
                                        false,
                                        context
                                    )
                                )}"
                            }
                            badge_tv?.text = badgeText
                        } else {
                            badge_tv?.invisible()// hide it
                        }

                        // This check runs after the premium check, so for an official profile the
                        // blue "official" badge replaces the VIP text and colour and is shown even
                        // when the VIP branch made it invisible.
                        if (user.type == 1) {//official profile
                            badge_tv?.text = getString(R.string.official_profile)
                            badge_tv?.show()
                            badge_tv?.setBackgroundResource(R.drawable.round_bg_btn_blue)
                        }

                        // Uses the user that was just stored, so the heart always matches the
                        // fresh liked flag.
                        updateLikeIcon()
                        // The counts are the server's: the local likes table never learns who liked this user.
                        if (isOwnProfile()) user.likesCount?.let { counts ->
                            i_liked_count_tv?.text = counts.iliked.orZero().toString()
                            they_liked_count_tv?.text = counts.imliked.orZero().toString()
                        }
                        //update interests
                        viewModel.loadInterests(this.user).observe(viewLifecycleOwner, ProfileItemsObserver(this))
                    }

                    // feed posts
                    it.data?.feeds?.let { data ->
                        if (data.isNotEmpty()) {
                            feedPosts.clear()
                            feedPosts.addAll(data)
                            feedAdapter.notifyDataSetChanged()
                            feed_posts_count_tv?.text = feedPosts.size.toString()
                        } else {
                            feed_posts_count_tv?.text = "-"
                        }
                    }
                }
            }
        })
    }

    /**
     * Compares the stored account id with the shown id. When the navigation argument was 0,
     * onViewCreated copies the stored id, so this returns true.
     */
    fun isOwnProfile() = appPrefs.getUserId() == user.id

    /**
     * Looks the id up in the fragment's root view; before the view exists or after it is destroyed
     * the result is null.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    fun updateLikeIcon() {
        // A null liked flag counts as not liked and gets the outlined heart.
        if (user.liked == true) {
            like_dislike_iv?.setImageResource(R.drawable.ic_favorite_black_24dp)
        } else {
            like_dislike_iv?.setImageResource(R.drawable.ic_favorite_border_black_24dp)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        user.id = navArgs.id
        // An id of 0 means no user was passed, so the screen falls back to the signed-in account.
        if (user.id == 0) {
            user.id = appPrefs.getUserId()
        }

        /**
         * Set screen id
         */
        fragmentId = user.id

        // All of these views share this fragment as their listener; onClick tells them apart by
        // comparing the clicked view with each one.
        try_again_btn?.setOnClickListener(this)

        i_liked_count_tv?.setOnClickListener(this)
        i_liked_tv?.setOnClickListener(this)
        they_liked_count_tv?.setOnClickListener(this)
        they_liked_tv?.setOnClickListener(this)
        vip_iv?.setOnClickListener(this)
        edit_profile_iv?.setOnClickListener(this)
        more_iv?.setOnClickListener(this)
        msg_iv?.setOnClickListener(this)
        badge_tv?.setOnClickListener(this)
        like_dislike_iv?.setOnClickListener(this)
        profile_iv?.setOnClickListener(this)

        // init interests
        interests_rv?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The adapter gets the same list instance that the interests observer is expected to fill.
        interestsAdapter.tags = interests
        interests_rv?.adapter = interestsAdapter


        //init feed
        user_feed_rv?.layoutManager = GridLayoutManager(context, 3)
        feedAdapter.items = this.feedPosts
        feedAdapter.itemClickListener = this
        feedAdapter.postSize = PostSize.SMALL
        user_feed_rv?.adapter = feedAdapter

        //fix app bar layout height
        val params = appbar_l.layoutParams
        // Integer division happens before the multiply: a screen 1920 px tall gives 1920 / 3 =
        // 640, then 640 * 1.9 = 1216 px.
        params.height = (resources.displayMetrics.heightPixels / 3 * 1.9).toInt()

        if (isOwnProfile()) {
            // invisible keeps the space of these icons in the layout, while hide is used for the
            // views that should give up their space.
            msg_iv?.invisible()
            like_dislike_iv?.invisible()
            vip_iv?.invisible()
            user_states_cl?.show()
            distance_tv?.hide()
            location_iv?.hide()
            edit_profile_iv?.show()
        } else {
            msg_iv?.show()
            like_dislike_iv?.show()
            vip_iv?.show()
            user_states_cl?.hide()
            distance_tv?.show()
            location_iv?.show()
            edit_profile_iv?.hide()
        }

    }

    fun navigateToPremium(from: String, user: User? = null) {
        // With no user the literal text "null" is sent, so the premium screen always gets both
        // keys.
        val json = if (user != null) gson.toJson(user) else "null"
        // The source is prefixed with the screen name, for example "<screen>-for_block_user".
        val args = bundleOf("userAsJson" to json, "from" to "${getScreenName()}-$from")
        // Only HomeActivity and ProfileActivity have a route here; in any other host activity the
        // call does nothing.
        if (activity is HomeActivity) {
            findNavController().navigate(R.id.activity_premium, args)
        } else if (activity is ProfileActivity) {
            findNavController().navigate(
                R.id.action_fragment_user_profile_to_activity_premium,
                args
            )
        }

    }

    fun openLikes(index: Int = DEFAULT_INDEX) {
        if (activity is HomeActivity) {
            findNavController().navigate(
                R.id.action_tab_profile_to_activity_likes,
                bundleOf("index" to index)
            )
        } else {
            findNavController().navigate(
                R.id.action_fragment_user_profile_to_activity_likes,
                bundleOf("index" to index)
            )
        }
    }

    fun updateBlockState(block: Boolean) {
        viewModel.toggleBlock(user.id, block).observe(viewLifecycleOwner, {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    // it.data may be null, and then iBlocked becomes null; the message shows
                    // "blocked" only when the data is exactly true.
                    user.iBlocked = it.data
                    loadingDialog.dismiss()
                    messageHelper.showSuccess(getString(if (it.data == true) R.string.user_blocked else R.string.user_unblocked))
                }
                Resource.Status.ERROR -> {
                    loadingDialog.dismiss()
                    // Error code 1 opens the premium hint dialog; its buy button leads to onAccept
                    // and its cancel button to onDecline.
                    if (it.code != 1) {
                        messageHelper.showError(it.message)
                    } else {
                        // blocking needs a premium account
                        activity?.let { context ->
                            MaterialDialog(context).show {
                                customView(R.layout.dialog_hint)
                                positiveButton(R.string.buy_vio) { dialog -> onAccept(dialog) }
                                negativeButton(R.string.cancel) { dialog -> onDecline(dialog) }
                                getCustomView().findViewById<TextView>(R.id.hint_tv)?.text =
                                    context.getString(R.string.you_must_be_vip_for_blocking)
                            }
                        }
                    }
                }
                // The loading dialog is closed in both the SUCCESS and ERROR branches, so every
                // request ends with it dismissed.
                Resource.Status.LOADING -> loadingDialog.show(
                    activity,
                    getString(R.string.please_wait),
                    "",
                    true
                )
            }
        })
    }

    override fun onClick(v: View?) {
        when {
            v == try_again_btn -> {
                // retry is not handled here
            }

            v == i_liked_count_tv -> openLikes()
            v == i_liked_tv -> openLikes()

            v == they_liked_count_tv -> openLikes(1)
            v == they_liked_tv -> openLikes(1)

            v == vip_iv -> if (isOwnProfile()) {
                navigateToPremium(getString(R.string.buy_or_extend_vip))
            } else {
                navigateToPremium(getString(R.string.gift_premium_to_user), user)
            }
            v == edit_profile_iv -> {
                navigator.openAction(
                    activity,
                    getString(R.string.EDIT_PROFILE_2)
                )
            }
            v == more_iv -> {
                // The base menu comes from menu_profile, and the extra items are added by string
                // resource; ProfileMenuListener decides what each chosen item does.
                val popup = PopupMenu(activity, more_iv)
                popup.menuInflater.inflate(R.menu.menu_profile, popup.menu)

                if (isOwnProfile()) {
                    popup.menu.add(R.string.active_premium)
                } else {
                    popup.menu.add(R.string.report_user)
                    // The label follows the cached iBlocked flag, which updateBlockState refreshes
                    // after each block request succeeds.
                    if (user.iBlocked == true) {
                        popup.menu.add(R.string.unblock_user)
                    } else {
                        popup.menu.add(R.string.block_user)
                    }
                    popup.menu.add(R.string.gift_premium_to_user)
                }
                popup.setOnMenuItemClickListener(ProfileMenuListener(this))

                popup.show()
            }
            v == msg_iv -> {
                // The non-null assertion holds because block?.block can only be true when block is
                // not null.
                if (user.block?.block == true) {
                    blockDialogHelper.showBlockDialog(activity, user.block!!, this)
                } else {
                    findNavController().navigate(
                        R.id.action_fragment_user_profile_to_activity_message,
                        bundleOf("id" to user.id)
                    )

                }
            }
            v == badge_tv -> {
                // The user is passed only when viewing someone else, so the premium screen can
                // tell buying for yourself from gifting.
                navigateToPremium(
                    getString(R.string.buy_or_extend_vip),
                    if (!isOwnProfile()) user else null
                )
            }
            v == like_dislike_iv -> {
                // The like animation plays only when the user is being liked, not when the like is
                // removed; toggleLike gets the state from before the click.
                var wasLiked = user.liked ?: false
                if (!wasLiked) {
                    like_animation_lav.addAnimatorListener(
                        LikeAnimationListener(this)
                    )
                    like_animation_lav.playAnimation()
                }
                viewModel.toggleLike(wasLiked, user.id).observe(viewLifecycleOwner,
                    LikeStateObserver(this)
                )
            }
            v == profile_iv -> startActivity(Intent(activity, UserPictureActivity::class.java).putExtra("photo", user.pic))
        }
    }

    override fun onAccept(dialog: MaterialDialog) {
        navigateToPremium("for_block_user")
    }

    override fun onDecline(dialog: MaterialDialog) {
        dialog.dismiss()
    }

    override fun onClose(dialog: MaterialDialog) {
        activity?.onBackPressed()
    }

    /**
     * Both close actions of the block dialog only dismiss it and leave this screen open.
     */
    override fun onBlockCloseClick(dialog: MaterialDialog) = dialog.dismiss()

    override fun onBlockActionClick(action: String?, dialog: MaterialDialog) {
        // If the navigator cannot use the action, it gets the "not supported" text to show.
        navigator.handleAction(activity, action, getString(R.string.not_supported_action))
    }

    /**
     * The flag is the current state: onYes and onReject (blocked now) request an unblock; only onNo
     * requests a block.
     */
    override fun onYes(dialog: MaterialDialog) {
        updateBlockState(true)
    }

    override fun onNo(dialog: MaterialDialog) {
        updateBlockState(false)
    }

    override fun onReject(dialog: MaterialDialog) {
        updateBlockState(true)
    }

    override fun onAccept2(dialog: MaterialDialog) {
        // Like onClose and onLeave, this leaves the screen through the host activity's back
        // handling.
        activity?.onBackPressed()
    }

    fun onLeave(dialog: MaterialDialog?) {
        activity?.onBackPressed()
    }

    override fun onSubmit(reason: String?, dialog: MaterialDialog) {
        // A blank or null reason shows an error and keeps the report dialog open without sending
        // anything.
        if (reason.isNullOrBlank()) {
            messageHelper.showErrorRes(R.string.msg_can_not_be_empty)
            return
        }
        // The report is sent as a ContactRequest with the shown user's id and the text the user
        // entered.
        viewModel.sendReport(ContactRequest(user.id, reason)).observe(viewLifecycleOwner, {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    loadingDialog.dismiss()
                    messageHelper.showSuccess(getString(R.string.report_submit_success))
                    // The report dialog is closed only on success; after an error it stays open so
                    // the user can send it again.
                    dialog.dismiss()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.dismiss()
                    messageHelper.showError(it.message)
                }
                Resource.Status.LOADING -> loadingDialog.show(
                    activity,
                    getString(R.string.please_wait)
                )
            }
        })

    }

    /**
     * Cancelling only closes the dialog and sends nothing.
     */
    override fun onCancel(dialog: MaterialDialog) {
        dialog.dismiss()
    }
}
