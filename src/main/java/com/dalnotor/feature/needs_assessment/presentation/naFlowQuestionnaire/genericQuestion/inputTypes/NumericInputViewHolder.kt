/*
 * Binds a numeric text answer row. Each bind sets the hint and the prefilled text, then attaches a
 * fresh watcher. That watcher reports every later edit to the listener, either as a selected copy
 * of the model holding the parsed Int or as a deselected copy with no input.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.genericQuestion.inputTypes

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dalnotor.feature.needs_assessment.R
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.AnswerModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.OnAnswerSelectionListener

class NumericInputViewHolder(parent: ViewGroup, private val onAnswerSelection: OnAnswerSelectionListener) :
    InputViewHolder<AnswerModel>(parent, R.layout.answer_item_numeric_input) {

    private val answerInputField: TextInputEditText by lazy {
        itemView.findViewById(R.id.answer_item_input_edit_field)
    }
    private val answerInputContainer: TextInputLayout by lazy {
        itemView.findViewById(R.id.answer_item_input_text_layout)
    }
    /** The watcher of the last bind, removed on the next so that only the bound model reports. */
    private var textWatcher: TextWatcher? = null

    override fun bind(model: AnswerModel) {
        model as AnswerModel.NumericInputAnswerModel
        answerInputContainer.hint = model.hint
        // The old watcher goes before setText and the new one is added after it, so filling in the
        // stored value is not reported back as a user answer.
        answerInputField.removeTextChangedListener(textWatcher)
        model.input?.let { answerInputField.setText(it.toString()) }
        // The watcher captures this bind's model, so each report is a copy of it with only input
        // changed.
        answerInputField.addTextChangedListener(
            object : TextWatcher{
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    //Not implemented
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    //Not implemented
                }

                override fun afterTextChanged(p0: Editable?) {
                    // toIntOrNull accepts a sign, so "-5" gives -5 and is reported as a selection.
                    val number = p0?.toString()?.toIntOrNull()
                    // Empty text, or text that is no Int (e.g. "3000000000" overflows), is reported
                    // as a deselection with input null, not as zero.
                    if (number == null) {
                        onAnswerSelection.onAnswerDeselected(model.copy(input = null))
                    } else {
                        onAnswerSelection.onAnswerSelected(model.copy(input = number))
                    }
                }
            }.also { textWatcher = it }
        )
    }
}
