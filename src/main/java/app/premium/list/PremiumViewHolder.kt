/*
 * Holds one premium card's price, title and card views, found once per inflated row. Their
 * non-null types make a missing id fail as soon as the holder is created.
 */
package app.premium.list

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R

class PremiumViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val priceTV: TextView = view.findViewById(R.id.price_tv)
    val titleTV: TextView = view.findViewById(R.id.title_tv)
    val cardView: CardView = view.findViewById(R.id.premium_cv)

}
