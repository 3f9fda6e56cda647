/*
 * Turns a mixed list of User objects and AdMob native ads into rows for the search list.
 * getItemViewType picks a type from each item's class, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder switches on the same type, casts the holder and item back, and
 * fills the views. The items list and listener are public state that the caller sets. The listener
 * is read at each bind and handed to the row's click handlers, and the download base URL from
 * urlStorage is prefixed to user thumbnail paths.
 */
package ui.search

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.entity.User
import app.calendar.view.hide
import app.util.invisible
import app.calendar.view.show
import app.analytics.genderIcon
import app.session.ServerUrlStore
import unnamed.UserClickListener

class UserSearchAdapter(private val urlStorage: ServerUrlStore) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for AdMob native ads. Users use type 0 inline, and these numbers must agree across
     * getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private val typeAd = 1
    private val typeAppodeal = 2

    /**
     * Rows in display order. Each element must be a UnifiedNativeAd or a User, because every item
     * that is not an ad is cast to User when bound. Replacing or changing the list does not notify
     * the adapter, so the caller has to.
     */
    var items: ArrayList<Any> = arrayListOf()

    /**
     * Read at bind time and captured in each row's click handlers, so a replacement reaches only
     * rows bound after it.
     */
    var listener: UserActionListener? = null

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Switching on the type from getItemViewType keeps the casts below in line with the holder
        // that onCreateViewHolder created for that type.
        when (getItemViewType(position)) {
            0 -> {
                val userHolder = holder as UserViewHolder
                val user = items[position] as User

                val actionListener = listener

                // The like icon and the photo each get their own handler. The two differ only in
                // the leading 0 or 1; both receive the holder, listener, user and URL store.
                userHolder.likedIcon.setOnClickListener(
                    UserClickListener(
                        0,
                        userHolder,
                        actionListener,
                        user,
                        urlStorage
                    )
                )
                userHolder.photoView.setOnClickListener(
                    UserClickListener(1, userHolder, actionListener, user, urlStorage)
                )

                // A null first name is shown as empty text.
                val nonNullName = user.firstName ?: ""

                // Names longer than 16 characters are cut to 14 characters plus two dots. A
                // 20-character name therefore shows as 16 characters, and a name of exactly 16
                // stays whole.
                userHolder.nameView.text = if (nonNullName.length > 16) {
                    nonNullName.substring(0, 14) + ".."
                } else {
                    nonNullName
                }

                // A null or non-positive age clears the text, so a recycled row keeps no earlier
                // age. An age of 25 shows as " . 25".
                val age = user.age ?: 0

                if (age > 0) {
                    userHolder.ageView.text = " . $age"
                } else {
                    userHolder.ageView.text = ""
                }

                // Every optional indicator is reset before the checks below. Holders are reused,
                // so without this a row would keep the last user's progress, online, match,
                // distance and premium views.
                userHolder.likeProgress.invisible()

                userHolder.onlineIcon.hide()

                userHolder.matchView.hide()

                userHolder.distanceView.hide()

                userHolder.locationIcon.hide()

                userHolder.premiumIcon.hide()


                if (user.online == true) {
                    userHolder.onlineIcon.show()
                }

                // A null or zero match leaves the view hidden. A match of 80 shows as "80%".
                val match = user.match ?: 0

                if (match > 0) {
                    userHolder.matchView.show()
                    userHolder.matchView.text = "$match%"
                }

                // A positive distance shows both the text and the location icon; for example, 12
                // becomes "12 KM". A null or zero distance leaves both hidden.
                val distance = user.distance ?: 0

                if (distance > 0) {
                    userHolder.distanceView.show()
                    userHolder.locationIcon.show()

                    userHolder.distanceView.text = "$distance KM"
                }

                userHolder.photoView.apply {

                    // The icon from genderIcon for the user's sex is used as the placeholder while
                    // loading and as the fallback on error.
                    val photoIcon = genderIcon(user.sex)

                    // A non-blank thumb path is appended as is to the download base URL. Otherwise
                    // the icon itself is loaded, which also replaces whatever image the recycled
                    // view showed before.
                    if (!user.thumb.isNullOrBlank()) {
                        Glide.with(context)
                            .load(urlStorage.getDownloadUrl() + user.thumb)
                            .placeholder(photoIcon)
                            .error(photoIcon)
                            .into(this)
                    } else {
                        Glide.with(context)
                            .load(photoIcon)
                            .placeholder(photoIcon)
                            .error(photoIcon)
                            .into(this)
                    }

                }


                // Only an explicit true shows the filled heart; a null or false value shows the
                // outline.
                if (user.liked == true) {
                    userHolder.likedIcon.setImageResource(R.drawable.ic_favorite_black_24dp)
                } else {
                    userHolder.likedIcon.setImageResource(R.drawable.ic_favorite_border_black_24dp)
                }

                val premiumStatus = user.premiumStatus

                // A null premiumStatus or a status that is not true leaves the icon hidden from
                // the reset above.
                if (premiumStatus?.status == true) {
                    userHolder.premiumIcon.show()
                }

            }

            typeAd -> {
                val adHolder = holder as NativeAdViewHolder
                val ad = items[position] as UnifiedNativeAd

                // The native ad view's asset slots are assigned from its child ids on every bind,
                // before any of them is filled.
                val adView = adHolder.adView


                val mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
                adView.mediaView = mediaView
                adView.headlineView = adView.findViewById(R.id.ad_headline)
                adView.bodyView = adView.findViewById(R.id.ad_body)
                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                adView.iconView = adView.findViewById(R.id.ad_icon)
                adView.priceView = adView.findViewById(R.id.ad_price)
                adView.starRatingView = adView.findViewById(R.id.ad_stars)
                adView.storeView = adView.findViewById(R.id.ad_store)
                adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

                (adView.headlineView as TextView).text = ad.headline
                (adView.bodyView as TextView).text = ad.body
                (adView.callToActionView as Button).text = ad.callToAction

                // Each optional asset below that is null has its view set INVISIBLE, which keeps
                // its space in the layout. Otherwise the view is filled and made VISIBLE.
                val icon = ad.icon

                if (icon == null) {
                    adView.iconView.visibility = View.INVISIBLE
                } else {
                    (adView.iconView as ImageView).setImageDrawable(icon.drawable)
                    adView.iconView.visibility = View.VISIBLE
                }

                if (ad.price == null) {
                    adView.priceView.visibility = View.INVISIBLE
                } else {
                    adView.priceView.visibility = View.VISIBLE
                    (adView.priceView as TextView).text = ad.price
                }

                if (ad.store == null) {
                    adView.storeView.visibility = View.INVISIBLE
                } else {
                    adView.storeView.visibility = View.VISIBLE
                    (adView.storeView as TextView).text = ad.store
                }

                if (ad.starRating == null) {
                    adView.starRatingView.visibility = View.INVISIBLE
                } else {
                    (adView.starRatingView as RatingBar).rating = ad.starRating!!.toFloat()
                    adView.starRatingView.visibility = View.VISIBLE
                }

                if (ad.advertiser == null) {
                    adView.advertiserView.visibility = View.INVISIBLE
                } else {
                    (adView.advertiserView as TextView).text = ad.advertiser
                    adView.advertiserView.visibility = View.VISIBLE
                }

                adView.advertiserView.visibility = View.GONE
                adView.iconView.visibility = View.GONE

                // The ad is handed to the view last, after every asset view has been assigned and
                // filled.
                adView.setNativeAd(ad)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The layout is chosen by view type. Any type other than the two ad types gets the user
        // row layout.
        return when (viewType) {
            typeAd -> {
                // The view is inflated against the parent without attaching it. This gives it the
                // parent's layout params and leaves adding the view to RecyclerView.
                val v =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.admob_ad_unified, parent, false)

                NativeAdViewHolder(v)
            }
            typeAppodeal -> {
                val v =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.appodeal_native_ad, parent, false)

                AppodealViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_user, parent, false)

                UserViewHolder(v)
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Only UnifiedNativeAd items get the ad type. Every other item maps to 0 and is later cast
        // to User.
        val item = items[position]

        return when (item) {
            is UnifiedNativeAd -> {
                typeAd
            }
            else -> {
                0 // Default type = User
            }
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }
}
