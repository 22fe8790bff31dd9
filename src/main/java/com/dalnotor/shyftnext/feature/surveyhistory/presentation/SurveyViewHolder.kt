/*
 * Inflates one survey_item row without attaching it, leaving that to RecyclerView, and exposes its
 * item_view root plus a phone flag that the adapter overwrites on every bind.
 */
package com.dalnotor.shyftnext.feature.surveyhistory.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.shyftnext.feature.surveyhistory.R

class SurveyViewHolder(val parent: ViewGroup, val onClick: OnSurveyItemAction) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.survey_item, parent, false)
    ) {
    val surveyItem: ConstraintLayout = itemView.findViewById(R.id.item_view)
    var hasNoPhoneNumber = true
}
