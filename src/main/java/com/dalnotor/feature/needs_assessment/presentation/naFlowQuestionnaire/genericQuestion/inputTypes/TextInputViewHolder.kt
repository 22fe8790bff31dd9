package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.genericQuestion.inputTypes

import android.text.TextWatcher
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dalnotor.feature.needs_assessment.R
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.AnswerModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.OnAnswerSelectionListener

class TextInputViewHolder(parent: ViewGroup, val onAnswerSelection: OnAnswerSelectionListener) :
    InputViewHolder<AnswerModel>(parent, R.layout.answer_item_text_input) {

    private val answerInputField by lazy {
        itemView.findViewById<TextInputEditText>(R.id.answer_item_input_edit_field)
    }
    private val answerInputContainer by lazy {
        itemView.findViewById<TextInputLayout>(R.id.answer_item_input_text_layout)
    }
    /** The listener of the last bind, removed on the next so that only the bound answer reports. */
    private var textWatcher: TextWatcher? = null

    /**
     * Casts unconditionally, so binding any AnswerModel other than TextInputAnswerModel throws
     * ClassCastException.
     */
    override fun bind(model: AnswerModel) {
        (model as AnswerModel.TextInputAnswerModel).let { textAnswer ->
            answerInputContainer.hint = textAnswer.hint
            // The stored text is set after the last bind's listener is removed and before this
            // bind adds its listener below, so filling the field reports through no listener.
            answerInputField.removeTextChangedListener(textWatcher)
            answerInputField.setText(textAnswer.text)

            // Each edit reports a copy of the bound answer carrying the current text. Null, empty
            // or whitespace-only text deselects it; anything else selects it.
            textWatcher = answerInputField.doAfterTextChanged { editable ->
                val answerCopy: AnswerModel = textAnswer.copy(text = editable?.toString())

                // keep selected answers list up to date
                if (!editable.isNullOrBlank()) {
                    onAnswerSelection.onAnswerSelected(answerCopy)
                } else {
                    onAnswerSelection.onAnswerDeselected(answerCopy)
                }
            }
        }
    }
}
