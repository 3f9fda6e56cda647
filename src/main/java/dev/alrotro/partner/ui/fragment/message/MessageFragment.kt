/*
 * Shows a conversation: onViewCreated wires the message list, the sticker and ready-message panels
 * and the buttons, then subscribes to view-model LiveData bound to the view's lifecycle. Text,
 * stickers, ready messages and cropped images all go out through messageViewModel with the chat
 * built from args.id, and each call's LiveData is handed to an observer built with this fragment.
 * The many listener interfaces take callbacks from the adapters and dialogs and route them to the
 * view models or to other dialogs. The view helpers look views up by id on each call, so they
 * return null or do nothing once the view is gone.
 */
package dev.alrotro.partner.ui.fragment.message

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.compressImage
import app.base.fragment.BaseFragment
import app.bradelin.FlashbarHelper
import app.calendar.view.hide
import app.calendar.view.show
import app.chat.message.ui.MessageAdapter
import app.chat.message.ui.MessageListener
import app.chat.message.ui.toImageMessage
import app.data.model.common.Resource
import app.db.user.UserStorage
import app.message.coroutines.ChatLoadObserver
import app.message.coroutines.ChatRefreshObserver
import app.message.coroutines.ClearHistoryObserver
import app.message.coroutines.ImageUploadObserver
import app.message.coroutines.ItemInsertObserver
import app.message.coroutines.KeyboardLayoutListener
import app.message.coroutines.MenuItemClickListener
import app.message.coroutines.MessageFragmentArgs
import app.message.coroutines.MessageFragmentViewModel
import app.message.coroutines.MessageInputWatcher
import app.message.coroutines.MessageListObserver
import app.message.coroutines.StickerPurchaseObserver
import app.message.coroutines.NoopIntegerObserver
import app.message.coroutines.NoopStatusObserver
import app.message.coroutines.ScrollPositionListener
import app.message.coroutines.StickerClickRunnable
import app.model.MessageType
import app.profile.fragment.helpers.ProfileFragmentViewModel
import app.readymsg.list.ReadyMessageAdapter
import app.readymsg.list.ReadyMessageClickListener
import app.session.AppPrefs
import app.session.ServerUrlStore
import app.share.ShareLinkHandler
import app.ui.dialog.BlockDialog
import app.ui.dialog.BlockDialogHelper
import app.ui.dialog.BlockDialogListener
import app.ui.dialog.ChatActionListener
import app.ui.dialog.ChatClearDialog
import app.ui.dialog.ChatClearListener
import app.ui.dialog.CloseListener
import app.ui.dialog.HintDialogHelper
import app.ui.dialog.ImagePickingHintDialog
import app.ui.dialog.ImagePickingListener
import app.ui.dialog.LoadingDialogHelper
import app.ui.dialog.ReportSubmitListener
import app.ui.dialog.ReportUserDialog
import app.ui.dialog.StickerCallback
import app.ui.dialog.StickerDismissAction
import app.ui.dialog.StickerSelectAction
import app.util.calendar.formatDate
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.contact.ContactRequest
import dev.alrotro.partner.data.model.api.main.ReadyToUseMessage
import dev.alrotro.partner.data.model.api.sticker.Sticker
import dev.alrotro.partner.data.model.api.sticker.StickerSet
import dev.alrotro.partner.data.model.entity.Chat
import dev.alrotro.partner.data.model.entity.MessageEntity
import dev.alrotro.partner.ui.activity.photo.UserPictureActivity
import dev.alrotro.partner.ui.activity.premium.PremiumActivity
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.sticker.StickerAdapter
import ui.sticker.StickerClickListener
import ui.sticker.StickerSetAdapter
import ui.sticker.StickerSetListener
import java.io.File

/**
 * The conversation with one user (the chat id is that user's id): the header, the paged messages
 * and the composer with its sticker and ready-message panels, images, menu and dialogs.
 */
class MessageFragment : BaseFragment(), View.OnClickListener, BlockDialogListener, CloseListener,
    ChatClearListener, MessageListener, StickerSetListener, StickerClickListener,
    ReadyMessageClickListener, StickerCallback, ImagePickingListener, ChatActionListener,
    ReportSubmitListener {

    /**
     * args.id drives every view-model subscription and the chat built in onViewCreated.
     */
    private val args by navArgs<MessageFragmentArgs>()
    val messageViewModel: MessageFragmentViewModel by viewModel()
    private val profileViewModel: ProfileFragmentViewModel by viewModel()
    val urlStorage: ServerUrlStore by inject()
    /**
     * Made on first access and kept for the fragment's whole life, so it outlives a destroyed
     * view; onViewCreated attaches it to each new list and sets its listener again.
     */
    val messageAdapter by lazy { MessageAdapter(urlStorage, get<AppPrefs>()) }
    private val stickerSetAdapter by lazy { StickerSetAdapter(urlStorage) }
    private val stickerAdapter by lazy { StickerAdapter(urlStorage, get()) }
    private val readyMessageAdapter by lazy { ReadyMessageAdapter(get()) }
    /**
     * Replaced in onViewCreated by a Chat holding only args.id; every send, the report and the
     * chat actions read this field.
     */
    var chat = Chat()
    /**
     * These hold Koin Lazy handles, so each dependency is resolved on its first .value, not when
     * the fragment is made.
     */
    val blockDialogHelperLazy = inject<BlockDialogHelper>()
    val blockDialogLazy = inject<BlockDialog>()
    val shareLinkHandlerLazy = inject<ShareLinkHandler>()
    val rateLinkHandlerLazy = inject<ShareLinkHandler>()
    val hintDialogLazy = inject<HintDialogHelper>()
    val chatClearDialogLazy = inject<ChatClearDialog>()
    val flashbarHelper: FlashbarHelper by inject()
    val linkHandler: ShareLinkHandler by inject()
    val reportDialogLazy = inject<ReportUserDialog>()
    private val loading: LoadingDialogHelper by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chat = Chat(id = args.id)
        val list = view.findViewById<RecyclerView>(R.id.chat_view_rv)
        // Newest first (date desc), so the newest message sits at the bottom, at position 0.
        list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
        list.adapter = messageAdapter
        messageAdapter.listener = this
        // The insert observer and the listeners below are all given this fragment; the scroll and
        // layout ones fire on every scroll step and every relayout of the root view.
        messageAdapter.registerAdapterDataObserver(ItemInsertObserver(this))
        list.setOnScrollChangeListener(ScrollPositionListener(this))
        view.addOnLayoutChangeListener(KeyboardLayoutListener(this))
        view.findViewById<EditText>(R.id.message_et).addTextChangedListener(MessageInputWatcher(this))
        // All six buttons share onClick, which branches on the view id.
        for (id in listOf(R.id.back_iv, R.id.more_iv, R.id.image_iv, R.id.ready_msg_iv, R.id.sticker_iv, R.id.send_message_iv)) {
            view.findViewById<View>(id).setOnClickListener(this)
        }
        view.findViewById<RecyclerView>(R.id.stickers_list_rv).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = stickerSetAdapter
        }
        view.findViewById<RecyclerView>(R.id.stickers_rv).apply {
            // Stickers fill a four-column grid; the horizontal row above lists the sets.
            layoutManager = GridLayoutManager(context, 4)
            adapter = stickerAdapter
        }
        view.findViewById<RecyclerView>(R.id.ready_msg_rv).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = readyMessageAdapter
        }
        stickerSetAdapter.clickListener = this
        stickerAdapter.clickListener = this
        readyMessageAdapter.setListener(this)

        // Every subscription is bound to viewLifecycleOwner, so it ends when the view is destroyed
        // and is made again the next time onViewCreated runs.
        messageViewModel.loadUser(args.id, true).observe(viewLifecycleOwner, ChatLoadObserver(this))
        messageViewModel.messages(args.id).observe(viewLifecycleOwner, MessageListObserver(this))
        // The values are ignored, but a LiveData only becomes active while it has an active
        // observer, so this keeps the read-receipt source active while the view exists.
        messageViewModel.readReceipts(args.id).observe(viewLifecycleOwner, NoopIntegerObserver())
        messageViewModel.stickerSets().observe(viewLifecycleOwner, Observer { sets ->
            stickerSetAdapter.stickerSets = sets
            // The whole set list is replaced, so the whole adapter is redrawn.
            stickerSetAdapter.notifyDataSetChanged()
        })
        // true shows the date label for the current scroll position, false hides it.
        messageViewModel.dateState.observe(viewLifecycleOwner, Observer { shown -> showDate(list, shown) })
        eventPublisher.sendViewChatEvent(args.id.toString())
    }

    /**
     * While the list scrolls, the date of the oldest message on screen floats above it.
     */
    private fun showDate(list: RecyclerView, shown: Boolean) {
        // Null once the view is gone, and then nothing happens.
        val label = getCachedView(R.id.date_tv) as TextView? ?: return
        // With the reversed layout the highest visible position is the top row, the oldest message
        // on screen: with rows 0 to 9 visible, row 9's date is shown.
        val top = (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        // currentList may be null before the first page arrives, and getOrNull gives null for a
        // position past the end or for NO_POSITION (-1); each of these hides the label.
        val message = messageAdapter.currentList?.getOrNull(top)
        if (shown && message != null) {
            label.text = formatDate(message.date, false, false, context)
            label.show()
        } else {
            label.hide()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> activity?.onBackPressed()
            // The popup is anchored to the more button, and the chosen item goes to
            // MenuItemClickListener with this fragment.
            R.id.more_iv -> PopupMenu(activity, v).apply {
                menuInflater.inflate(R.menu.menu_chat, menu)
                setOnMenuItemClickListener(MenuItemClickListener(this@MessageFragment))
            }.show()
            // Sending an image starts with a hint dialog; confirming it leads to
            // onImagePickingConfirmed.
            R.id.image_iv -> get<ImagePickingHintDialog>().showImagePickingHint(activity, this)
            R.id.sticker_iv -> {
                // The two panels exclude each other: the sticker button hides the ready-message
                // list first, and the ready-message button hides the sticker panel.
                hideReadyMsgDialog()
                // A hidden panel is shown and a shown one hidden.
                getCachedView(R.id.sticker_panel_ll)?.isVisible = !isStickerDialogVisible()
                // The first set opens once its row is laid out (the panel starts hidden).
                getCachedView(R.id.stickers_list_rv)?.doOnNextLayout { StickerClickRunnable(this).run() }
            }
            R.id.ready_msg_iv -> {
                hideStickerDialog()
                getCachedView(R.id.ready_msg_rv)?.isVisible = !isReadyMsgDialogVisible()
            }
            R.id.send_message_iv -> {
                val input = getCachedView(R.id.message_et) as EditText
                // Trimmed before the check, so "  hi " sends "hi", while input of only spaces
                // sends nothing and is left as typed.
                val text = input.text.toString().trim()
                if (text.isNotEmpty()) {
                    // The field is cleared at once, before the request's result arrives.
                    input.setText("")
                    // Each send makes its own LiveData and ChatRefreshObserver, bound to the view
                    // like the rest.
                    messageViewModel.sendText(chat, text).observe(viewLifecycleOwner, ChatRefreshObserver(this))
                }
            }
        }
    }

    /**
     * Looks the view up again on every call; null before onCreateView has returned a view and
     * after the view is destroyed.
     */
    fun getCachedView(id: Int): View? = view?.findViewById(id)

    fun showLoadedContent() {
        getCachedView(R.id.loading_pb)?.hide()
        getCachedView(R.id.chat_view_rv)?.show()
    }

    /**
     * Position 0 is the newest message, drawn at the bottom by the reversed layout.
     */
    fun scrollToBottom() {
        (getCachedView(R.id.chat_view_rv) as RecyclerView?)?.scrollToPosition(0)
    }

    fun showMediaButtons() {
        getCachedView(R.id.image_iv)?.show()
        getCachedView(R.id.ready_msg_iv)?.show()
        getCachedView(R.id.send_message_iv)?.hide()
    }

    fun hideStickerDialog() {
        getCachedView(R.id.sticker_panel_ll)?.hide()
    }

    /**
     * "== true" turns a missing view into false.
     */
    fun isStickerDialogVisible(): Boolean = getCachedView(R.id.sticker_panel_ll)?.isVisible == true

    fun hideReadyMsgDialog() {
        getCachedView(R.id.ready_msg_rv)?.hide()
    }

    fun isReadyMsgDialogVisible(): Boolean = getCachedView(R.id.ready_msg_rv)?.isVisible == true

    /**
     * Code 1 means the partner's chat needs premium: the message is shown with a way to buy it.
     * Other codes only show the message.
     */
    fun showVipErrorDialog(code: Int?, message: String?) {
        // Without an attached activity neither a dialog nor an error is shown.
        val context = activity ?: return
        // A null code is not 1 either, so it also takes the plain error path.
        if (code != 1) {
            flashbarHelper.showError(message)
            return
        }
        val dialog = MaterialDialog(context).customView(R.layout.dialog_hint)
        dialog.getCustomView().findViewById<TextView>(R.id.hint_tv)?.text = message
        dialog.positiveButton(R.string.buy_vio) {
            // The premium screen receives this screen's name under "from".
            startActivity(Intent(context, PremiumActivity::class.java).putExtras(bundleOf("from" to getScreenName())))
        }
        dialog.negativeButton(R.string.cancel).show()
    }

    // The success dialog of a premium gift.
    fun showSuccessDialog(activity: Activity?) =
        hintDialogLazy.value.showHint(activity, getString(R.string.chat_premium_gift_received), getString(R.string.ok))

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The crop screen returns its result as a parcelable extra; it is read for every result
        // but used only for a successful crop with a file path while the fragment is attached.
        val result: CropImage.ActivityResult? = data?.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT)
        val path = result?.uri?.path
        val context = activity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK && path != null && context != null) {
            // The crop output is recompressed at quality 75 into the cache directory, and that new
            // file is what gets uploaded and handed to ImageUploadObserver.
            val file = compressImage(File(path), context.cacheDir, 75)
            messageViewModel.sendImage(chat, file.path).observe(viewLifecycleOwner, ImageUploadObserver(this, file))
        }
    }

    override fun onImagePickingConfirmed(dialog: MaterialDialog) {
        dialog.dismiss()
        // The crop activity's result comes back to onActivityResult under this same request code.
        startActivityForResult(Intent(activity, CropImageActivity::class.java), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
    }

    override fun onStickerSetClick(stickerSet: StickerSet) {
        // Copied into a new list, so the adapter does not hold the set's own list.
        stickerAdapter.stickers = ArrayList(stickerSet.stickers)
        stickerAdapter.notifyDataSetChanged()
    }

    /**
     * A premium sticker needs premium: a free user is offered to buy it first.
     */
    override fun onStickerClick(sticker: Sticker) {
        val context = activity ?: return
        // Free stickers, and any sticker for a premium user, are sent at once; only a premium
        // sticker for a free user opens the purchase prompt.
        if (sticker.premium && !get<UserStorage>().isPremium()) {
            val dialog = MaterialDialog(context).customView(R.layout.dialog_hint)
            dialog.getCustomView().findViewById<TextView>(R.id.hint_tv)?.text = getString(R.string.chat_premium_sticker)
            dialog.positiveButton(R.string.buy_vio, click = StickerSelectAction(context, this, sticker))
            dialog.negativeButton(R.string.cancel, click = StickerDismissAction).show()
        } else {
            messageViewModel.sendSticker(chat, sticker).observe(viewLifecycleOwner, NoopStatusObserver())
        }
    }

    override fun onStickerSelected(sticker: Sticker, dialog: MaterialDialog) {
        dialog.dismiss()
        // The cast is unchecked: generics are erased, so a wrong element type would surface only
        // when StickerPurchaseObserver reads a value.
        @Suppress("UNCHECKED_CAST")
        (messageViewModel.buySticker(sticker.id) as LiveData<Resource<String?>>).observe(viewLifecycleOwner, StickerPurchaseObserver(this))
    }

    override fun onReadyMessageClicked(message: ReadyToUseMessage) {
        // The panel closes before the send, whatever its result.
        hideReadyMsgDialog()
        messageViewModel.sendReadyMessage(chat, message).observe(viewLifecycleOwner, NoopStatusObserver())
    }

    /**
     * The id goes in as the code, so an id of 1 offers premium and any other id only shows the
     * text.
     */
    override fun onErrorActionClicked(id: Int?, message: String?) = showVipErrorDialog(id, message)

    /**
     * Tapping an own image that never reached the server uploads it again.
     */
    override fun onMessageClicked(message: MessageEntity) {
        // null when the text is not an image message; a blank photo together with a local path
        // means the upload never finished.
        val image = message.text.toImageMessage()
        val localPath = image?.localPath
        if (message.type == MessageType.IMAGE.value && image?.photo.isNullOrBlank() && localPath != null) {
            // Hands the observer an image send uses a success result for this message, with the
            // file taken from its local path.
            ImageUploadObserver(this, File(localPath)).onChanged(Resource.success(message))
        }
    }

    override fun onImageClicked(url: String) {
        startActivity(Intent(activity, UserPictureActivity::class.java).putExtra("photo", url))
    }

    override fun onBlockActionClick(action: String?, dialog: MaterialDialog) {
        linkHandler.openAction(activity, action)
    }

    override fun onBlockCloseClick(dialog: MaterialDialog) {
        dialog.dismiss()
    }

    override fun onClose(dialog: MaterialDialog) {
        // Closing this dialog also leaves the chat screen.
        activity?.onBackPressed()
    }

    override fun onChatClearConfirmed(chat: Chat, dialog: MaterialDialog) {
        dialog.dismiss()
        messageViewModel.clearHistory(chat.id).observe(viewLifecycleOwner, ClearHistoryObserver(this))
    }

    override fun onBlock(chat: Chat, dialog: MaterialDialog) {
        dialog.dismiss()
        // The flag is the current state: false asks the server to block.
        profileViewModel.toggleBlock(chat.id, false).observe(viewLifecycleOwner, Observer {
            showResult(it, R.string.user_blocked)
        })
    }

    override fun onReport(chat: Chat, dialog: MaterialDialog) {
        dialog.dismiss()
        reportDialogLazy.value.show(activity, this)
    }

    override fun onSubmit(message: String?, dialog: MaterialDialog) {
        // Null or blank text is refused with an error, and the dialog stays open for editing.
        if (message.isNullOrBlank()) {
            flashbarHelper.showErrorRes(R.string.msg_can_not_be_empty)
            return
        }
        profileViewModel.sendReport(ContactRequest(chat.id, message)).observe(viewLifecycleOwner, Observer {
            // The dialog closes only on success, so after an error the text is still there to
            // resend.
            if (showResult(it, R.string.report_submit_success)) dialog.dismiss()
        })
    }

    override fun onCancel(dialog: MaterialDialog) {
        dialog.dismiss()
    }

    /**
     * Loading while a block or report is sent, then its success text or the server's answer.
     */
    private fun showResult(result: Resource<*>, success: Int): Boolean {
        // Runs for every emission and dismisses first, so a loading state shows one fresh dialog
        // and a final state leaves none: LOADING shows the dialog, then SUCCESS removes it, shows
        // the success text and returns true.
        loading.dismissLoading()
        when (result.status) {
            Resource.SUCCESS -> flashbarHelper.showSuccessRes(success)
            Resource.ERROR -> flashbarHelper.showError(result.message)
            else -> loading.showLoading(activity, getString(R.string.please_wait))
        }
        return result.status == Resource.SUCCESS
    }

    companion object {
        /**
         * Lets code that holds only the fragment reach its private loading dialog helper.
         */
        fun getLoadingDialog(fragment: MessageFragment) = fragment.loading

        fun getFlashbarHelper(fragment: MessageFragment) = fragment.flashbarHelper
    }
}
