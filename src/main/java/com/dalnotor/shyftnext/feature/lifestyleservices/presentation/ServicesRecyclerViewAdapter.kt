/*
 * Shows a grid of lifestyle service cards, one per entry in the public services list, each built
 * from the entry's title, tagline, offer, banner and discount flag. onCreateViewHolder inflates
 * service_item and builds an ItemViewHolder that looks up its views once and keeps the shared
 * onItemClick. onBindViewHolder then fills that holder for each position. Tapping a card passes
 * the bound entry to onItemClick.openInBrowser.
 */
package com.dalnotor.shyftnext.feature.lifestyleservices.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dalnotor.shyftnext.feature.lifestyleservices.R
import com.dalnotor.shyftnext.feature.lifestyleservices.presentation.models.LifestyleServicesTypes

class ServicesRecyclerViewAdapter(
    private val onItemClick: LinkResource
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val services = mutableListOf<LifestyleServicesTypes>()

    override fun getItemCount(): Int {
        return services.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder, whatever the
        // viewType.
        val itemHolder = holder as ItemViewHolder
        val item = services[position]

        itemHolder.title.setText(item.titleRes)
        itemHolder.tagLine.setText(item.taglineRes)
        itemHolder.offer.setText(item.discountRes)
        // GONE also frees the offer's space in the layout, so cards without a discount close the
        // gap.
        itemHolder.offer.visibility = if (item.hasDiscount) View.VISIBLE else View.GONE
        // The banner is first scaled to fit inside the view without cropping, then given corners
        // with a 32-pixel radius.
        Glide.with(itemHolder.banner.context)
            .asBitmap()
            .load(item.bannerRes)
            .transform(CenterInside(), RoundedCorners(32))
            .into(itemHolder.banner)

        // The listener is set again on every bind, so a recycled card always reports the entry it
        // now shows.
        itemHolder.serviceItem.setOnClickListener {
            itemHolder.onItemClick.openInBrowser(item)
        }

        // This cast fails unless the RecyclerView uses a GridLayoutManager; the margins are 60
        // pixels on every side.
        val params = itemHolder.itemView.layoutParams
        (params as GridLayoutManager.LayoutParams).setMargins(60, 60, 60, 60)
        itemHolder.itemView.layoutParams = params
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.service_item,
                    parent, false
                ),
            parent.context,
            onItemClick
        )
    }

    class ItemViewHolder(
        itemView: View,
        context: Context,
        val onItemClick: LinkResource
    ) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.item_title)
        val tagLine: TextView = itemView.findViewById(R.id.item_tagline)
        val offer: TextView = itemView.findViewById(R.id.item_offer)
        val banner: ImageView = itemView.findViewById(R.id.item_image)
        val serviceItem: ConstraintLayout = itemView.findViewById(R.id.layout_service_item)
    }
}
