/*
 * Turns paged MessageEntity rows into chat bubbles: getItemViewType encodes each message's type
 * and whether the current user sent it, onCreateViewHolder maps that code to a left or right
 * layout and one of three holder classes, and onBindViewHolder fills the holder according to its
 * class. Each bind first passes the time, status and error fields to bindMessageTime,
 * bindMessageStatus and bindMessageError. It then fills in text, a sticker parsed from the message
 * text, or an image whose loading path follows the holder's image state. ServerUrlStore makes
 * message URLs absolute before Glide loads them, and AppPrefs supplies the current user id.
 */
package app.chat.message.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.calendar.view.hide
import app.calendar.view.show
import app.model.MessageType
import app.session.AppPrefs
import app.session.ServerUrlStore
import com.bumptech.glide.Glide
import com.google.gson.Gson
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.main.ReadyToUseMessage
import dev.alrotro.partner.data.model.api.sticker.Sticker
import dev.alrotro.partner.data.model.entity.MessageEntity

/**
 * urlStorage is applied to every sticker and image URL before it reaches Glide.
 * networkStorage.userId is compared with item.from to pick the view type, and it is also passed to
 * bindMessageStatus and the image click handlers.
 */
class MessageAdapter(val urlStorage: ServerUrlStore, val networkStorage: AppPrefs) : PagedListAdapter<MessageEntity, RecyclerView.ViewHolder>(
    DIFF_CALLBACK
) {

    /**
     * Read once at the start of each bind and handed to bindMessageError and the image click
     * lambdas. A listener set or replaced later therefore reaches only rows bound after that, and
     * null is passed on unchanged.
     */
    var listener: MessageListener? = null

    /**
     * Gives the view type of a message the current user sent, in the same negated form
     * getItemViewType builds: a type value of 2 gives (2 + 1) * -1 = -3. The +1 keeps a value of 0
     * from mapping to 0 on both sides.
     */
    fun getRightViewType(messageType: MessageType): Int {
        return (messageType.value + 1) * -1
    }

    /**
     * A message from someone else gets item.type + 1 and one of the current user's own gets the
     * negation, so type 2 yields 3 or -3. getItem returns null for a row paging has not loaded
     * yet, which yields -1111.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item?.let {
            return@let if (item.from == networkStorage.userId)
                (item.type + 1) * -1
            else item.type + 1
        } ?: -1111
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The left cases are literals compared with item.type + 1, so each pairs with its
        // getRightViewType case only while that MessageType's value is one less than the literal.
        // Any other code, including -1111 and own messages of an unlisted type, falls to the left
        // text layout.
        val holder = when (viewType) {
            1 -> TextViewHolder(
                inflater.inflate(
                    R.layout.chat_msg_text_left,
                    parent,
                    false
                )
            )
            getRightViewType(MessageType.TEXT) -> TextViewHolder(
                inflater.inflate(
                    R.layout.chat_msg_text_right,
                    parent,
                    false
                )
            )
            2 -> StickerViewHolder(
                inflater.inflate(
                    R.layout.chat_msg_sticker_left,
                    parent,
                    false
                )
            )
            getRightViewType(MessageType.STICKER) -> StickerViewHolder(
                inflater.inflate(
                    R.layout.chat_msg_sticker_right,
                    parent,
                    false
                )
            )
            3 -> ImageViewHolder(
                inflater.inflate(
                    R.layout.chat_msg_img_left,
                    parent,
                    false
                )
            )
            getRightViewType(MessageType.IMAGE) -> ImageViewHolder(
                inflater.inflate(
                    R.layout.chat_msg_img_right,
                    parent,
                    false
                )
            )

            // Handle RTU as a text message
            4 -> TextViewHolder(
                inflater.inflate(
                    R.layout.chat_msg_text_left,
                    parent,
                    false
                )
            )
            getRightViewType(MessageType.READY_TO_USE_MESSAGE) -> TextViewHolder(
                inflater.inflate(
                    R.layout.chat_msg_text_right,
                    parent,
                    false
                )
            )
            // Handle NOT SUPPORTED type as a text message
            101 -> TextViewHolder(
                inflater.inflate(
                    R.layout.chat_msg_text_left,
                    parent,
                    false
                )
            )
            getRightViewType(MessageType.NOT_SUPPORTED_MESSAGE) -> TextViewHolder(
                inflater.inflate(
                    R.layout.chat_msg_text_right,
                    parent,
                    false
                )
            )

            else -> TextViewHolder(inflater.inflate(R.layout.chat_msg_text_left, parent, false))
        }
        return holder
    }

    /**
     * Branches on the holder's class rather than the view type, so ready-to-use, not-supported and
     * unloaded rows all go through the TextViewHolder branch. With a null item, nothing in the
     * holder is set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //get element from your dataset at this position and replace the contents of the view with that element
        val item = getItem(position)

        when (holder) {
            is TextViewHolder -> {
                val currentUserId = networkStorage.userId
                val messageListener = listener

                item?.let {
                    // The sticker and image branches open with the same three calls, so the time,
                    // status and error views of all three holder kinds are set from identical
                    // fields.
                    bindMessageTime(item.date, holder.timeView)
                    bindMessageStatus(item.from, item.serverStatus, currentUserId, holder.statusView)
                    bindMessageError(
                        item.ok,
                        item.error,
                        item.errorCode,
                        holder.errorBox,
                        holder.errorActionView,
                        holder.errorTextView,
                        holder.statusView,
                        holder.contentLayout,
                        messageListener
                    )

                    // Dispatches on the raw type, not the view type. NOT_SUPPORTED_MESSAGE and any
                    // type with no case here reach the else branch.
                    when (item.type) {
                        // Plain text
                        MessageType.TEXT.value -> {
                            holder.textView.text = item.text
                        }
                        // Handle RTU as a text message
                        MessageType.READY_TO_USE_MESSAGE.value -> {
                            // The text holds JSON for a ReadyToUseMessage, and only its text field
                            // is shown. Malformed JSON makes Gson throw, which is caught, and null
                            // or empty input makes fromJson return null; either way the text view
                            // is left empty.
                            holder.textView.text = try {
                                val rtu = Gson().fromJson(item.text, ReadyToUseMessage::class.java)
                                rtu?.text
                            } catch (e: Exception) {
                                null
                            }
                        }
                        // Any other type is not supported
                        else -> {
                            holder.textView.text =
                                holder.textView.context.getString(R.string.not_supported_msg_type_upgrade_app)
                        }
                    }
                }
            }
            is StickerViewHolder -> {
                val currentUserId = networkStorage.userId
                val messageListener = listener

                item?.let {
                    bindMessageTime(item.date, holder.timeView)
                    bindMessageStatus(item.from, item.serverStatus, currentUserId, holder.statusView)
                    bindMessageError(
                        item.ok,
                        item.error,
                        item.errorCode,
                        holder.errorBox,
                        holder.errorActionView,
                        holder.errorTextView,
                        holder.statusView,
                        holder.contentLayout,
                        messageListener
                    )

                    val imageView = holder.imageView

                    // Sticker text is "parent:id:url:premium"
                    Glide.with(imageView.context)
                        .load(urlStorage.ensureAbsoluteUrl(try {
                            // Splits the text at colons into parent, id, url and premium. For
                            // example, "3:17:s/a.png:false" gives parent 3, id 17, url "s/a.png"
                            // and premium false. The url must contain no colon, because split cuts
                            // at every one and only parts 0 to 3 are read. Fewer than four parts,
                            // or a non-numeric parent or id, throws and is caught, so the URL
                            // passed on is null. toBoolean never throws and is true only for
                            // "true", ignoring case.
                            val text = item.text
                            if (text.isNullOrEmpty()) {
                                null
                            } else {
                                // Only the four parsed fields are set on a default Sticker, and
                                // only url is used after this.
                                val default = Sticker()
                                text.split(":").let {
                                    default.parent = it[0].toInt()
                                    default.id = it[1].toInt()
                                    default.url = it[2]
                                    default.premium = it[3].toBoolean()
                                    default
                                }
                            }
                        } catch (e: Exception) {
                            null
                        }?.url))
                        .into(imageView)
                }
            }
            is ImageViewHolder -> {
                val currentUserId = networkStorage.userId
                val messageListener = listener

                // Handle image message binding
                item?.let {
                    bindMessageTime(item.date, holder.timeView)
                    bindMessageStatus(item.from, item.serverStatus, currentUserId, holder.statusView)
                    bindMessageError(
                        item.ok,
                        item.error,
                        item.errorCode,
                        holder.errorBox,
                        holder.errorActionView,
                        holder.errorTextView,
                        holder.statusView,
                        holder.contentLayout,
                        messageListener
                    )

                    // When the text yields no image message, the image and click handlers left by
                    // the previous bind are cleared.
                    item.text.toImageMessage()?.let { (_, url, thumbhash) ->
                        // Always true: both candidates are 0
                        if (arrayOf(0, 0).random() == 0) {
                            // Runs for every state before the state branch. Glide's into()
                            // replaces any request already on the same ImageView, so the
                            // cache-only loads in the UNKNOWN, THUMB_DOWNLOADED and
                            // PHOTO_DOWNLOADED branches take over from this one, and only
                            // THUMB_FAILED keeps it.
                            val imageView = holder.imageView
                            Glide.with(imageView.context)
                                .load(urlStorage.ensureAbsoluteUrl(url))
                                .into(imageView)
                        }

                        // Sync state with UI based on its state
                        val imageState = holder.getImageState(item.id)

                        // The state is looked up on the holder by item.id. Each branch sets the
                        // progress and download icon visibility again, because the holder may last
                        // have shown a different message.
                        when (imageState) {
                            // onlyRetrieveFromCache makes Glide fail rather than fetch from the
                            // network when the URL is not cached. ImageLoadListener receives that
                            // outcome along with url, thumbhash and item.id.
                            ImageViewHolder.ImageState.UNKNOWN -> {
                                // Progress while this loads, not the icon a recycled row may show
                                holder.downloadProgress.show()
                                holder.downloadIcon.hide()
                                val imageView = holder.imageView
                                Glide.with(imageView.context)
                                    .load(urlStorage.ensureAbsoluteUrl(url))
                                    .onlyRetrieveFromCache(true)
                                    .listener(
                                        ImageLoadListener(
                                            holder,
                                            urlStorage,
                                            url,
                                            thumbhash,
                                            item.id
                                        )
                                    )
                                    .into(imageView)
                            }
                            ImageViewHolder.ImageState.THUMB_FAILED -> {
                                // Grey background, hide progress and show download icon
                                holder.imageView.background = ColorDrawable(Color.parseColor("#BBBBBB"))
                                holder.downloadProgress.hide()
                                holder.downloadIcon.show()
                            }
                            // Shows whatever is cached for the URL and leaves the download icon
                            // visible, so a tap can start reloadImage through the listener set
                            // below.
                            ImageViewHolder.ImageState.THUMB_DOWNLOADED -> {
                                val imageView = holder.imageView
                                Glide.with(imageView.context)
                                    .load(urlStorage.ensureAbsoluteUrl(url))
                                    .onlyRetrieveFromCache(true)
                                    .into(imageView)

                                // Hide progress and show download icon
                                holder.downloadProgress.hide()
                                holder.downloadIcon.show()
                            }
                            // Holders are recycled, so the grey background and download icon left
                            // by an earlier THUMB_FAILED bind are cleared here.
                            ImageViewHolder.ImageState.PHOTO_DOWNLOADED -> {
                                val imageView = holder.imageView
                                Glide.with(imageView.context)
                                    .load(urlStorage.ensureAbsoluteUrl(url))
                                    .onlyRetrieveFromCache(true)
                                    .into(imageView)

                                // Remove placeholder background
                                holder.imageView.setBackgroundResource(0)

                                // Hide download icon
                                holder.downloadProgress.hide()
                                holder.downloadIcon.hide()
                            }
                        }

                        // Both handlers capture url, item, currentUserId and messageListener from
                        // this bind. The image click passes item.id to openImage, while the download
                        // icon's reloadImage goes without it.
                        holder.imageView.setOnClickListener {
                            openImage(
                                it,
                                item.id,
                                url,
                                holder,
                                item,
                                currentUserId,
                                messageListener,
                                urlStorage
                            )
                        }

                        holder.downloadIcon.setOnClickListener {
                            reloadImage(
                                it, url, holder, item,
                                currentUserId, messageListener, urlStorage
                            )
                        }
                    } ?: run {
                        Glide.with(holder.imageView.context).clear(holder.imageView)
                        holder.imageView.setOnClickListener(null)
                        holder.downloadIcon.setOnClickListener(null)
                    }
                }

            } // Image
        } // Msg types

    }

    companion object {
        // We'll use this for adapter updates
        val DIFF_CALLBACK: DiffUtil.ItemCallback<MessageEntity> =
            object : DiffUtil.ItemCallback<MessageEntity>() {
                override fun areItemsTheSame(
                    oldItem: MessageEntity,
                    newItem: MessageEntity
                ): Boolean {
                    // Two rows count as the same message when their keys match, which lets
                    // DiffUtil treat a changed row as an update instead of a removal plus an
                    // insert.
                    return oldItem.key == newItem.key
                }

                // DiffUtil asks this only for pairs that areItemsTheSame accepted. Any difference
                // under MessageEntity's equals rebinds the row.
                override fun areContentsTheSame(
                    oldItem: MessageEntity,
                    newItem: MessageEntity
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
