/*
 * Lists ready-to-use messages and reports taps on them. The list is read once, in init, from
 * shared preferences and decoded with Gson into the type ReadyMessagesListType describes. Later
 * changes to the stored value appear only in a new adapter. Each row shows the message text, with
 * an optional background tint and an optional text color.
 */
package app.readymsg.list

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.prefs.cache.PrefsCache
import app.prefs.cache.ReadyMessagesListType
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.main.ReadyToUseMessage

class ReadyMessageAdapter(private val appProperties: PrefsCache) : RecyclerView.Adapter<ReadyMessageViewHolder>() {

    private var listener: ReadyMessageClickListener? = null
    /**
     * Assigned once in init; the reference never changes, but the list itself can still be changed
     * from outside.
     */
    val readyMessages: ArrayList<ReadyToUseMessage>

    init {
        // Missing or unreadable stored JSON yields an empty list
        readyMessages = try {
            // A null from getString, when the key is absent, goes to Gson as is.
            appProperties.gson.fromJson(appProperties.preferences.getString("mu_key_ready_messages", null),
                    ReadyMessagesListType().type)
        } catch (ex: Exception) {
            arrayListOf()
        }
    }

    fun setListener(listener: ReadyMessageClickListener?) {
        this.listener = listener
    }

    override fun getItemCount() = readyMessages.size

    override fun onBindViewHolder(holder: ReadyMessageViewHolder, position: Int) {
        readyMessages[position].let { message ->
            with(holder) {

                msgText.text = message.text

                // Tinting through ViewCompat also works on older API levels. A null bgColor leaves
                // the tint the view already has.
                message.bgColor?.let {
                    ViewCompat.setBackgroundTintList(rootLayout, ColorStateList.valueOf(Color.parseColor(it))) }
                message.textColor?.let { msgText.setTextColor(Color.parseColor(it)) }

                // The handler captures this message and the listener current at bind time.
                rootLayout.setOnClickListener(ReadyMessageClickHandler(listener, message))

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ReadyMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ready_msg_item_row, parent, false))

}
