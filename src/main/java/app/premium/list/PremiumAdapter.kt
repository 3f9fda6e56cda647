/*
 * Shows Premium offers as colored cards and reports taps on them. premiumList is a public mutable
 * field that getItemCount and onBindViewHolder read directly, so callers must notify the adapter
 * after changing it. When a current user is set, each title becomes a gift line that names that
 * user. Like the listener, the user reaches only rows bound after it is set.
 */
package app.premium.list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.isHexColor
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.data.model.api.main.Premium
import dev.alrotro.partner.data.model.entity.User

class PremiumAdapter : RecyclerView.Adapter<PremiumViewHolder>() {

    private var listener: PremiumClickListener? = null
    private var currentUser: User? = null
    var premiumList = arrayListOf<Premium>()

    fun setListener(listener: PremiumClickListener?) {
        this.listener = listener
    }

    fun setCurrentUser(user: User?) {
        currentUser = user
    }

    override fun getItemCount() = premiumList.size

    override fun onBindViewHolder(holder: PremiumViewHolder, position: Int) {
        premiumList[position].let { premium ->
            with(holder) {

                // This plain title stays only when no current user is set.
                titleTV.text = premium.title

                currentUser?.let {
                    // The format string gets the title and the user's first name. A null first
                    // name becomes an empty string, so the line is still built.
                    titleTV.text = titleTV.context.getString(R.string.gift_x_to_y).format(premium.title, it.firstName
                            ?: "")
                }
                priceTV.text = premium.price.toString()
                // Comparing to true sends a null color to the plain branch.
                if (premium.color?.isHexColor() == true) {
                    titleTV.setTextColor(Color.WHITE)
                    priceTV.setTextColor(Color.WHITE)
                    cardView.setCardBackgroundColor(Color.parseColor(premium.color))
                } else {
                    // Otherwise the plain look, so a recycled row drops the last one's colors
                    titleTV.setTextColor(Color.BLACK)
                    priceTV.setTextColor(Color.BLACK)
                    cardView.setCardBackgroundColor(Color.WHITE)
                }

                // A new handler for each bind captures this premium and the listener current at
                // this moment.
                cardView.setOnClickListener(PremiumClickHandler(listener, premium))

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PremiumViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_premium, parent, false))

}
