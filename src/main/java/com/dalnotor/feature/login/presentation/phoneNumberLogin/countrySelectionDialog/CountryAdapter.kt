/*
 * Shows a searchable list of countries in a RecyclerView and reports a tapped country to a
 * callback. The adapter keeps the full list it was given and a mutable filtered copy that starts
 * equal to it. The inner filter always matches against the full list and then replaces the copy,
 * so a new search never narrows an already narrowed result. Each row is highlighted when its code
 * equals the code passed in at construction.
 */
package com.dalnotor.feature.login.presentation.phoneNumberLogin.countrySelectionDialog

import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.emoji.widget.EmojiTextView
import androidx.recyclerview.widget.RecyclerView

import com.dalnotor.feature.login.R
import com.dalnotor.feature.login.presentation.phoneNumberLogin.countryCatalog.Country

import java.util.Locale

class CountryAdapter(
    private val allCountries: List<Country>,
    private val selectionListener: OnCountrySelectedCallback,
    private val countryCode: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Only publishResults changes this list, and getItemCount and binding read it, so positions
     * always refer to the current search result.
     */
    private val filteredCountries: MutableList<Country> = allCountries.toMutableList()
    override fun getItemCount(): Int = filteredCountries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CountryViewHolder(parent, selectionListener)

    /**
     * Every view is set on each bind, because a recycled row would otherwise keep the previous
     * country's text color and checkmark.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CountryViewHolder).apply {
            with(filteredCountries[position]) {
                val isSelected = (this.code == countryCode)
                itemView.findViewById<LinearLayout>(R.id.row_content)
                    .run {
                        val color = if (isSelected) R.color.countrySelected else R.color.countryNotSelected
                        val textColor = ContextCompat.getColor(context, color)
                        findViewById<TextView>(R.id.countryDialCodeTextView).text = this@with.dialCode
                        findViewById<TextView>(R.id.countryNameTextView).run {
                            text = this@with.name
                            setTextColor(textColor)
                        }
                        findViewById<EmojiTextView>(R.id.countryFlagTextView).text = this@with.flagEmoji
                        // INVISIBLE rather than GONE keeps the checkmark's space in unselected
                        // rows.
                        findViewById<ImageView>(R.id.countryCheckmark).visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
                    }
                // adapterPosition is read at click time, so it is the row's index in the filtered
                // list, not in allCountries.
                itemView.setOnClickListener { listener.onCountrySelected(this@with, adapterPosition) }
            }
        }
    }

    override fun getFilter(): Filter = countryFilter

    private val countryFilter = CountryFilter()

    inner class CountryFilter : Filter() {
        // A null constraint becomes an empty string, and every string contains the empty string,
        // so clearing the search restores the full list. Matching ignores case, so "44" matches
        // any dial code containing 44 and "ger" matches a name such as "Germany".
        override fun performFiltering(constraint: CharSequence?): FilterResults = with(constraint?.toString()?.lowercase(Locale.getDefault()) ?: "") {
            allCountries.filter { country -> country.dialCode.contains(this, true) or country.name.contains(this, true) }
                .let {
                    FilterResults().apply {
                        count = it.size
                        values = it
                    }
                }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            filteredCountries.apply {
                clear()
                addAll(results?.values as? List<Country> ?: listOf())
            }
            notifyDataSetChanged()
        }
    }
}
