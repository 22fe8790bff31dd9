/*
 * Displays one needs-assessment question and relays its answer changes to the wider flow. When the
 * view is created, it looks up the question in the shared NeedsAssessmentViewModel by section and
 * question id, builds a per-question QuestionViewModel from it and fills the answer list. Row
 * selections come back through OnAnswerSelectionListener and go into QuestionViewModel. Each
 * resulting QuestionState is forwarded to the shared view model as OnQuestionAnswerChanged.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.genericQuestion

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.needs_assessment.domain.model.NAQuestion
import com.dalnotor.feature.needs_assessment.R
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.AnswerModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.NeedsAssessmentViewModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.OnAnswerSelectionListener
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.QuestionViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class NAQuestionFragment : Fragment(R.layout.fragment_na_question_layout), OnAnswerSelectionListener {

	/**
	 * Both ids are stored by newInstance and read lazily in onViewCreated, so the arguments must
	 * be present by then.
	 */
	private val sectionIdLazy: Lazy<Number> = KotlinDetector.argumentOrThrow(this, KEY_QUESTION_SECTION_ID)
	private val questionIdLazy: Lazy<Number> = KotlinDetector.argumentOrThrow(this, KEY_QUESTION_ID)
	private val needsAssessmentViewModelLazy: Lazy<NeedsAssessmentViewModel> = sharedViewModel()
	private val answerAdapter: AnswerAdapter = AnswerAdapter(this)
	/**
	 * Set in onViewCreated. The selection callbacks below rely on it being set, and they can only
	 * fire after rows are added, which happens later.
	 */
	private lateinit var questionViewModel: QuestionViewModel

	companion object {
		const val KEY_QUESTION_ID = "bundle_key_question_id"
		const val KEY_QUESTION_SECTION_ID = "bundle_key_section_id"

		@JvmStatic
		fun newInstance(sectionId: Int, questionId: Int): Fragment {
			return NAQuestionFragment().apply {
				arguments = bundleOf(
						KEY_QUESTION_ID to questionId,
						KEY_QUESTION_SECTION_ID to sectionId
				)
			}
		}
	}

	override fun onViewCreated(
			view: View,
			savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val question = needsAssessmentViewModelLazy.value
				.getQuestionWith(sectionIdLazy.value.toInt(), questionIdLazy.value.toInt())
		// parametersOf hands the fetched question to the Koin definition that builds this
		// QuestionViewModel.
		questionViewModel = getViewModel { parametersOf(question) }
		view.findViewById<TextView>(R.id.question_title).apply {
			text = question.questionTitle
		}
		// Set before the adapter is attached, so selection holders receive the matching deselect
		// callback.
		answerAdapter.isSingleSelection = question.type == NAQuestion.QuestionType.SingleSelect
		view.findViewById<RecyclerView>(R.id.answer_recyclerview).apply {
			layoutManager = LinearLayoutManager(requireContext())
			adapter = answerAdapter
		}
		// The list is replaced rather than appended to, because the adapter field outlives each
		// view of this fragment.
		answerAdapter.answerList.apply {
			clear()
			addAll(question.answers)
		}
		answerAdapter.notifyDataSetChanged()

		// The observer is tied to the view lifecycle, so none remains after onDestroyView; null
		// states are skipped.
		questionViewModel.questionStateObservable.observe(viewLifecycleOwner, Observer {
			if (it != null) {
				needsAssessmentViewModelLazy.value
						.onEvent(NeedsAssessmentViewModel.NAFlowEvent.OnQuestionAnswerChanged(it))
			}
		})
	}

	override fun onAnswerDeselected(answer: AnswerModel) {
		questionViewModel.removeAnswer(answer)
	}

	override fun onAnswerSelected(answer: AnswerModel) {
		questionViewModel.addAnswer(answer)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Detaching the adapter and layout manager keeps the fragment-held adapter from
		// referencing a destroyed RecyclerView.
		view?.findViewById<RecyclerView>(R.id.answer_recyclerview)?.apply {
			adapter = null
			layoutManager = null
		}
	}
}
