/*
 * Binds a paged list of Notify entries to rows showing text, a formatted date, a tinted card and a
 * photo. The paging adapter diffs pages with diffCallback, so only rows whose items changed are
 * bound again. Each bind resets the card color, the photo and the tap handler, so a recycled row
 * shows only the current item. The tap handler captures whatever listener is set at bind time, so
 * setListener should be called before rows bind.
 */
package app.notify.list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.session.ServerUrlStore
import app.util.calendar.formatDate
import app.analytics.genderIcon
import app.analytics.isHexColor
import com.bumptech.glide.Glide
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.entity.Notify

class NotifyAdapter constructor(private val urlStorage: ServerUrlStore) : PagedListAdapter<Notify, NotifyViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Notify>() {

            // The same id means the same row, so an updated notification is animated in place and
            // not removed and re-added.
            override fun areItemsTheSame(oldItem: Notify, newItem: Notify): Boolean {
                return oldItem.id == newItem.id
            }

            // Relies on Notify's equals; the row is rebound only when it reports a difference.
            override fun areContentsTheSame(oldItem: Notify, newItem: Notify): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Null means taps reach no one, because the click handler calls it with a safe call.
     */
    private var listener: NotifyClickListener? = null

    fun setListener(listener: NotifyClickListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: NotifyViewHolder, position: Int) {
        // getItem returns null for a position whose page is not loaded yet; such a row is skipped.
        getItem(position)?.let { notify ->

            holder.notifyText?.text = notify.text
            holder.notifyDate?.text = formatDate(notify.date, true, true, holder.notifyDate?.context)

            val notifyData = notify.notifyData
            // A notification without data still gets its color, photo placeholder and tap, so a
            // recycled row keeps nothing of the previous one.
            notifyData.let {
                // Any color that fails isHexColor, null included, gives a white card.
                if ((notify.color ?: "").isHexColor())
                    holder.notifyCard?.setCardBackgroundColor(Color.parseColor(notify.color!!))
                else
                    holder.notifyCard?.setCardBackgroundColor(Color.WHITE)

                holder.notifyPhoto?.let {
                    // The photo URL is the download base followed directly by the photo path. With
                    // no data the model is null, so no request is sent and only the drawables set
                    // on the request apply. into() also replaces any earlier load on this recycled
                    // view.
                    Glide.with(it.context).load(notifyData?.let { data -> urlStorage.getDownloadUrl() + data.photo })
                            .placeholder(genderIcon(notifyData?.sex))
                            .into(it)
                }

                holder.notifyCard?.setOnClickListener(NotifyClickHandler(notify.color, holder, notify, urlStorage, listener))

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotifyViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return NotifyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notify, parent, false))
    }

}
