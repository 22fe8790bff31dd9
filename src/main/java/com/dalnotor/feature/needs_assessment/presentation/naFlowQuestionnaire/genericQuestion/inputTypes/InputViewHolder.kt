/*
 * Base for the questionnaire's answer row holders: the constructor inflates the given layout
 * against the parent without attaching it, as RecyclerView requires, and subclasses fill the row
 * in bind.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.genericQuestion.inputTypes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.AnswerModel

abstract class InputViewHolder<T: AnswerModel>(parent: ViewGroup, @LayoutRes layout: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

    abstract fun bind(model: T)

}
