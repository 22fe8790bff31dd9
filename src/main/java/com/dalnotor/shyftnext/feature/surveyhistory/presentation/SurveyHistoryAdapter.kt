/*
 * Shows each SurveyModel as a card row. onCreateViewHolder inflates a SurveyViewHolder, and
 * onBindViewHolder fills in its title, creation date and optional logo. It also greys or restores
 * the text and call actions, depending on whether the survey's group has a default phone number,
 * and sends taps on text, call and upload-video to the OnSurveyItemAction passed in. Because rows
 * are recycled, every bind sets each visual state in both of its branches, not only the one that
 * changed.
 */
package com.dalnotor.shyftnext.feature.surveyhistory.presentation

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalnotor.shyftnext.feature.surveyhistory.R
import com.dalnotor.shyftnext.feature.surveyhistory.presentation.model.SurveyModel
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.survey_item.view.*

class SurveyHistoryAdapter(
    private val onClick: OnSurveyItemAction
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // This is the list read by position on every bind. Nothing in this adapter tells RecyclerView
    // when the list changes, so whoever edits it must call a notify method afterwards.
    val surveyItems = mutableListOf<SurveyModel>()

    override fun getItemCount() = surveyItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a SurveyViewHolder.
        val viewHolder = holder as SurveyViewHolder
        val survey = surveyItems[position]

        // This is true when the group is null or its number is null, empty or whitespace, so a
        // survey with no group counts as having no phone number.
        viewHolder.hasNoPhoneNumber = survey.group?.defaultPhoneNumber.isNullOrBlank()

        viewHolder.surveyItem.tvSurveyTitle.text = String.format(
            holder.parent.context.getString(R.string.item_title),
            survey.group?.name
        )
        // The pattern gives a two-digit day, the short month name and a four-digit year, in the
        // device locale. A null rowCreated gives an empty string, which also clears any date left
        // over from a recycled row.
        val createdDate = survey.rowCreated?.let {
            SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(it)
        } ?: ""
        viewHolder.surveyItem.tvSurveyDate.text = createdDate

        if (survey.group?.logoUrl.isNullOrBlank()) {
            viewHolder.surveyItem.surveyCompanyLogo.visibility = View.GONE
        } else {
            // Visibility is set back to VISIBLE explicitly, because a recycled row may have been
            // hidden for an earlier survey that had no logo.
            viewHolder.surveyItem.surveyCompanyLogo.visibility = View.VISIBLE
            Glide
                .with(holder.parent.context)
                .asBitmap()
                .load(survey.group?.logoUrl)
                .placeholder(R.drawable.ic_shyftlogo)
                .into(viewHolder.surveyItem.surveyCompanyLogo)
        }

        if (viewHolder.hasNoPhoneNumber) {
            //Disable ItemActions if there is no phone number
            viewHolder.surveyItem.cvText.findViewById<TextView>(R.id.actionTextTextView).setTextColor(
                viewHolder.surveyItem.resources.getColor(
                    R.color.gray_disabled
                )
            )
            viewHolder.surveyItem.cvText.findViewById<ImageView>(R.id.actionTextImageView)
                .setColorFilter(
                    viewHolder.surveyItem.resources.getColor(R.color.gray_disabled),
                    PorterDuff.Mode.SRC_IN
                )
            viewHolder.surveyItem.cvCall.findViewById<TextView>(R.id.actionCallTextView)
                .setTextColor(viewHolder.surveyItem.resources.getColor(R.color.gray_disabled))
            viewHolder.surveyItem.cvCall.findViewById<ImageView>(R.id.actionCallImageView)
                .setColorFilter(
                    viewHolder.surveyItem.resources.getColor(R.color.gray_disabled),
                    PorterDuff.Mode.SRC_ATOP
                )
        } else {
            // A recycled row may still be grey from a survey without a number
            viewHolder.surveyItem.cvText.findViewById<TextView>(R.id.actionTextTextView)
                .setTextColor(viewHolder.surveyItem.resources.getColor(R.color.shyft_blue))
            viewHolder.surveyItem.cvText.findViewById<ImageView>(R.id.actionTextImageView).clearColorFilter()
            viewHolder.surveyItem.cvCall.findViewById<TextView>(R.id.actionCallTextView)
                .setTextColor(viewHolder.surveyItem.resources.getColor(R.color.shyft_blue))
            viewHolder.surveyItem.cvCall.findViewById<ImageView>(R.id.actionCallImageView).clearColorFilter()
        }

        // Each listener captures this bind's survey, so rebinding a recycled row replaces it and a
        // tap reports the row's current survey.
        viewHolder.surveyItem.cvText.setOnClickListener { view ->
            onClick.onSendTextMessage(survey)
        }

        viewHolder.surveyItem.cvCall.setOnClickListener { view ->
            onClick.onDialPhoneNumber(survey)
        }

        viewHolder.surveyItem.cvUploadVideo.setOnClickListener { view ->
            onClick.onUploadVideo(survey)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, since the adapter has only one row layout.
        return SurveyViewHolder(parent, onClick)
    }
}
