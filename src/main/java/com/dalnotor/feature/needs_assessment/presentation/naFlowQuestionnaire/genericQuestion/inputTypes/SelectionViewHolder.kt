/*
 * Binds one selectable answer option, showing its text and a checkmark for its selected state. A
 * click flips isSelected on the model itself and updates the checkmark. It then passes the
 * option's id to deselectOthers and reports a selection or a deselection to the listener. Unlike
 * the other holders here, it mutates the bound model rather than sending a copy.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.genericQuestion.inputTypes

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalnotor.feature.needs_assessment.R
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.AnswerModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.OnAnswerSelectionListener

class SelectionViewHolder(
    parent: ViewGroup,
    private val onAnswerSelection: OnAnswerSelectionListener,
    private val deselectOthers: (answerOptionId: Int) -> Unit
) : InputViewHolder<AnswerModel>(parent, R.layout.answer_item_select) {

    private val answerText: TextView by lazy {
        itemView.findViewById(R.id.answer_item_select_text)
    }

    private val answerSelectedCheckmark: ImageView by lazy {
        itemView.findViewById(R.id.answer_item_select_check)
    }

    override fun bind(model: AnswerModel) {
        model as AnswerModel.SelectionAnswerModel
        answerText.text = model.text
        answerSelectedCheckmark.visibility = if (model.isSelected) View.VISIBLE else View.GONE

        itemView.setOnClickListener {
            // Mutates the bound model in place, so the state survives rebinding from the same
            // model instance.
            model.isSelected = !model.isSelected
            answerSelectedCheckmark.visibility = if (model.isSelected) View.VISIBLE else View.GONE
            // Runs on both select and deselect, always before the listener is told about this
            // option.
            deselectOthers.invoke(model.answerOptionId)
            if (model.isSelected) {
                onAnswerSelection.onAnswerSelected(model)
            } else {
                onAnswerSelection.onAnswerDeselected(model)
            }
        }
    }

}
