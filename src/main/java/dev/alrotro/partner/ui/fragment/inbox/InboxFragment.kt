/*
 * Shows the inbox as a chat list in a RecyclerView backed by ChatAdapter, filled from
 * InboxViewModel.chats and refreshed on every resume through refreshTrigger. Once the view exists,
 * a search box watched by SearchBoxWatcher, a clear button, an optional house ad image and an
 * inbox banner are set up. The adapter calls back into the fragment as its ChatListPresenter. Taps
 * open a profile or conversation screen with the chat id. A long press opens a confirm dialog, and
 * confirming it clears that chat's history while a loading dialog follows the request's status.
 */
package dev.alrotro.partner.ui.fragment.inbox

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.service.AdPlacement
import app.data.model.common.Status
import app.session.ServerUrlStore
import app.bradelin.FlashbarHelper
import app.ui.AdManager
import app.ui.dialog.ChatClearDialog
import app.ui.dialog.ChatClearListener
import app.ui.dialog.LoadingDialogHelper
import app.base.fragment.BaseFragment
import app.inbox.ui.AdClickListener
import app.inbox.ui.AdContainerCallback
import app.inbox.ui.EmptyStateUpdater
import app.inbox.ui.SearchBoxWatcher
import app.inbox.ui.InboxViewModel
import app.chat.ChatAdapter
import app.chat.ChatListPresenter
import app.calendar.view.hide
import app.util.runOnUi
import app.calendar.view.show
import com.bumptech.glide.Glide
import dev.alrotro.partner.data.model.entity.Chat
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import app.share.ShareLinkHandler
import com.afollestad.materialdialogs.MaterialDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class InboxFragment : BaseFragment(), View.OnClickListener, ChatListPresenter,
    ChatClearListener {

    private val toastHelper: FlashbarHelper by inject()
    private val urlStorage: ServerUrlStore by inject()
    lateinit var inboxLayoutManager: LinearLayoutManager
    /**
     * Created on first access and then kept by the fragment instance, so it is reused when the
     * view is recreated.
     */
    val adapter: ChatAdapter by lazy {
        ChatAdapter(urlStorage)
    }
    val adsManager: AdManager by viewModel()
    val viewModel: InboxViewModel by viewModel()
    private val loadingDialog: LoadingDialogHelper by inject()
    private val chatClearDialog: ChatClearDialog by inject()
    /**
     * Holds the Lazy itself, so the handler is resolved only when its value is read.
     */
    val linkHandlerLazy = inject<ShareLinkHandler>()

    /**
     * requireView throws if called before onCreateView has returned a view or after onDestroyView.
     */
    fun <T : View> getViewById(id: Int): T = requireView().findViewById(id)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        logger.log("InboxFragment onCreateView..")
        return inflater.inflate(R.layout.fragment_inbox, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.clear_filter_box)
            .setOnClickListener(this)
        val editText =
            requireView().findViewById<EditText>(R.id.chat_filter_et)
        editText.addTextChangedListener(SearchBoxWatcher(this))
        // A new layout manager is made on each view creation because a LayoutManager can be
        // attached to only one RecyclerView.
        inboxLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.inbox_rv)?.layoutManager =
            inboxLayoutManager
        requireView().findViewById<RecyclerView>(R.id.inbox_rv)?.adapter =
            adapter
        // Registers the fragment so the adapter's profile, click and long-press callbacks reach
        // it.
        adapter.listener = this
        // Runs last because loadAds looks up views in the fragment's layout.
        loadAds()
    }

    /** Shows the current ad banner (or hides it) and requests an inbox banner when the ad manager allows it. */
    private fun loadAds() {
        adsManager.houseAd()?.let { ad ->
            Glide.with(requireView().findViewById<ImageView>(R.id.m_ads_iv))
                .load(ad.pic).into(requireView().findViewById<ImageView>(R.id.m_ads_iv))
            requireView().findViewById<ImageView>(R.id.m_ads_iv)
                .setOnClickListener(AdClickListener(ad, this))
            requireView().findViewById<ImageView>(R.id.m_ads_iv).show()
        } ?: requireView().findViewById<ImageView>(R.id.m_ads_iv).hide()
        // The callback is set before showBanner so that events from this banner reach the
        // fragment.
        if (adsManager.isAdReady(AdPlacement.INBOX_BANNER)) {
            adsManager.bannerListener = AdContainerCallback(this)
            adsManager.showBanner(AdPlacement.INBOX_BANNER)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each emission replaces the adapter's list; once it is applied (a later list is diffed in
        // the background, maybe after the view is gone), EmptyStateUpdater runs through runOnUi.
        viewModel.chats.observe(viewLifecycleOwner, Observer { chats ->
            adapter.submitList(chats) { if (view != null) runOnUi(EmptyStateUpdater(this)) }
        })
    }

    companion object {
        const val INITIAL_FILTER: Int = 0
    }

    override fun onResume() {
        super.onResume()
        // Posts a null to refreshTrigger each time the fragment resumes; postValue hands the value
        // to the main thread, and several posts made before dispatch arrive as one.
        viewModel.refreshTrigger.postValue(null)
    }

    /**
     * Resets the given icon to a transparent background with a white tint and empties the search
     * text. hide() runs right after the fade is started, not when the fade ends.
     */
    fun clearFilter(mView: ImageView) {
        mView.setBackgroundResource(R.color.transparent)
        mView.setColorFilter(ContextCompat.getColor(mView.context, R.color.white), PorterDuff.Mode.SRC_IN)
        requireView().findViewById<EditText>(R.id.chat_filter_et).setText("")
        requireView().findViewById<ConstraintLayout>(R.id.chat_filter_cl)?.animate()?.alpha(0.0f)
        requireView().findViewById<ConstraintLayout>(R.id.chat_filter_cl)?.hide()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(view: View?) {
        // Only the clear button is handled here. Emptying the text also passes through
        // SearchBoxWatcher.
        if (view == requireView().findViewById<ImageView>(R.id.clear_filter_box)) {
            requireView().findViewById<EditText>(R.id.chat_filter_et).setText("")
        }
    }

    override fun onProfileClick(chat: Chat) {
        // The chat id goes under the key "id", the same key used for the message screen below.
        findNavController().navigate(
            R.id.action_tab_inbox_to_activity_profile,
            bundleOf("id" to chat.id)
        )
    }

    override fun onChatLongPress(chat: Chat) {
        // Passes this fragment as the ChatClearListener, so a confirmation comes back to
        // onChatClearConfirmed.
        chatClearDialog.showChatClearDialog(activity, chat, this)
    }

    override fun onChatClick(chat: Chat) {
        findNavController().navigate(
            R.id.action_tab_inbox_to_activity_message,
            bundleOf("id" to chat.id)
        )
    }

    override fun onChatClearConfirmed(chat: Chat, dialog: MaterialDialog) {
        // The confirm dialog is closed first, so the loading dialog is not shown on top of it.
        dialog.dismiss()
        // Each confirmation starts a new request and observes its LiveData for the view's
        // lifetime. LOADING shows the loading dialog; SUCCESS and ERROR both dismiss it, then show
        // a success or error message.
        viewModel.clearChatHistory(chat.id).observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    loadingDialog.dismissLoading()
                    toastHelper.showSuccessRes(R.string.history_cleaned)
                }
                Status.ERROR -> {
                    loadingDialog.dismissLoading()
                    toastHelper.showErrorRes(R.string.error_occurred)
                }
                Status.LOADING -> loadingDialog.showLoading(activity, getString(R.string.please_wait))
            }
        })
    }
}
