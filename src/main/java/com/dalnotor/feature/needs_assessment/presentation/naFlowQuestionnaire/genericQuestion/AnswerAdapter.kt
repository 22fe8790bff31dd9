/*
 * Shows the answer rows of a question in a RecyclerView and picks a view holder for each row from
 * that answer's AnswerModelType. Every holder gets the selection listener. For selection rows of a
 * single-answer question, it also gets a callback that clears the isSelected flag on every other
 * row. Callers fill answerList directly and must notify the adapter afterwards.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.genericQuestion

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.AnswerModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.OnAnswerSelectionListener
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.genericQuestion.inputTypes.DatePickerViewHolder
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.genericQuestion.inputTypes.InputViewHolder
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.genericQuestion.inputTypes.NumericInputViewHolder
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.genericQuestion.inputTypes.RangeViewHolder
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.genericQuestion.inputTypes.SelectionViewHolder
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.genericQuestion.inputTypes.TextInputViewHolder
import java.lang.ref.WeakReference

class AnswerAdapter(private val onAnswerSelection: OnAnswerSelectionListener) :
		RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * Filled by the caller; the adapter shows changes to it only after a notify call.
	 */
	val answerList = mutableListOf<AnswerModel>()

	/** Only a single-answer question unchecks the other rows when one is picked. */
	var isSingleSelection = true

	// Deselects every answer except the one with the given option id
	private val deselectOthers: (Int) -> Unit = { answerId: Int ->
		answerList.forEach { answer ->
			if (answer.answerOptionId != answerId) {
				// Only the model flag changes here; notifyDataSetChanged below rebinds every row
				// so each one redraws from its updated flag.
				answer.isSelected = false
			}
		}
		notifyDataSetChanged()
	}

	override fun getItemCount(): Int {
		return answerList.size
	}

	override fun getItemViewType(position: Int): Int {
		// The enum id serves as the view type, and onCreateViewHolder maps it back to the enum.
		return answerList[position].answerModelType.id
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// bind is reached through the InputViewHolder type, so every holder created below has to
		// be one.
		val item: AnswerModel = answerList[position]
		(holder as InputViewHolder<AnswerModel>).bind(item)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// A view type that matches no AnswerModelType id throws instead of producing a blank row.
		val answerModelType = AnswerModel.AnswerModelType.values().firstOrNull { it.id == viewType }
				?: throw IllegalStateException("Unknown answer view type.")
		return when (answerModelType) {
			AnswerModel.AnswerModelType.TextInput -> TextInputViewHolder(
					parent,
					onAnswerSelection)
			AnswerModel.AnswerModelType.NumericInput -> NumericInputViewHolder(parent, onAnswerSelection)
			// isSingleSelection is read only when a holder is created. It must be set before rows
			// are first laid out, or the no-op callback leaves the other rows selected.
			AnswerModel.AnswerModelType.Selection -> SelectionViewHolder(parent, onAnswerSelection, if (isSingleSelection) deselectOthers else { _ -> })
			AnswerModel.AnswerModelType.Range -> RangeViewHolder(
					parent,
					onAnswerSelection)
			// This holder receives the listener wrapped in a WeakReference; the other holders get
			// it directly.
			AnswerModel.AnswerModelType.DatePicker -> DatePickerViewHolder(
					parent,
					WeakReference(onAnswerSelection))
		}
	}
}
