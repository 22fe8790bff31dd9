/*
 * Shows a question with an origin field and a destination field, backed by the question's first
 * two answers. The question is looked up in the shared NeedsAssessmentViewModel by the section and
 * question ids from the arguments, and a QuestionViewModel is built for it. Every non-null state
 * from that model is sent back to the shared model as an OnQuestionAnswerChanged event. Tapping
 * either field opens a picker dialog through LocationPickerClickListener, and the chosen place
 * comes back in onPlaceSelected. onPlaceSelected needs onViewCreated to have run first, since the
 * answers and the question model are lateinit.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dalnotor.feature.needs_assessment.R
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.AnswerModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.NeedsAssessmentViewModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.QuestionViewModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog.OnPlaceSelected
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog.Place
import com.dalnotor.library.core.extensions.argumentOrThrow
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class LocationFromToFragment :
    Fragment(R.layout.fragment_from_to_location), OnPlaceSelected {

    private val sectionId by argumentOrThrow<Number>("bundle_key_section_id")
    private val questionId by argumentOrThrow<Number>("bundle_key_question_id")

    /**
     * Each is replaced by a copy holding the new text on every pick, never changed in place, and
     * that copy is the one handed to the question model.
     */
    private lateinit var destinationFromAnswer: AnswerModel.TextInputAnswerModel
    private lateinit var destinationToAnswer: AnswerModel.TextInputAnswerModel

    private val needsAssessmentViewModel by sharedViewModel<NeedsAssessmentViewModel>()
    private lateinit var questionViewModel: QuestionViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val questionWithAnswer =
            needsAssessmentViewModel.getQuestionWith(sectionId.toInt(), questionId.toInt())

        // The question is passed as a Koin parameter, so the QuestionViewModel is created for this
        // question.
        questionViewModel = getViewModel<QuestionViewModel> { parametersOf(questionWithAnswer) }

        // forward question state to parent view model
        questionViewModel.questionStateObservable.observe(
            getViewLifecycleOwner(),
            Observer { questionState: QuestionViewModel.QuestionState? ->
                if (questionState != null) {
                    needsAssessmentViewModel.onEvent(
                        NeedsAssessmentViewModel.NAFlowEvent.OnQuestionAnswerChanged(
                            questionState
                        )
                    )
                }
            }
        )

        // The first answer is the origin and the second the destination. first() throws on an
        // empty list and the hard cast throws on another answer type. For the second answer, a
        // missing entry or another type both end in an IllegalStateException.
        destinationFromAnswer =
            (questionWithAnswer.answers.first() as AnswerModel.TextInputAnswerModel)
        destinationToAnswer = questionWithAnswer.answers.getOrNull(1) as? AnswerModel.TextInputAnswerModel
            ?: throw IllegalStateException("No answer for destination to")

        // init from/to inputs with corresponding answers
        requireView().findViewById<TextInputLayout>(R.id.destination_from_text_layout).hint =
            destinationFromAnswer.hint
        requireView().findViewById<TextInputEditText>(R.id.destination_from_edit_field)
            .setText(destinationFromAnswer.text)
        requireView().findViewById<TextInputLayout>(R.id.destination_to_text_layout).hint =
            destinationToAnswer.hint
        requireView().findViewById<TextInputEditText>(R.id.destination_to_edit_field)
            .setText(destinationToAnswer.text)

        requireView().findViewById<TextView>(R.id.question_title).text =
            questionWithAnswer.questionTitle

        // Index 0 opens the picker for the origin field and index 1 for the destination field. The
        // listener keeps this fragment so it can read the field's text and show the dialog on its
        // child fragment manager.
        requireView().findViewById<View>(R.id.ghostViewOrigin)
            .setOnClickListener(LocationPickerClickListener(0, this@LocationFromToFragment))

        requireView().findViewById<View>(R.id.ghostViewDestination)
            .setOnClickListener(LocationPickerClickListener(1, this@LocationFromToFragment))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<View>(R.id.ghostViewOrigin).setOnClickListener(null)
        requireView().findViewById<View>(R.id.ghostViewDestination).setOnClickListener(null)
    }

    /**
     * Only the side picked changes. For example, picking a place named "Port" with
     * isDestinationFrom true sets the origin field to "Port", replaces destinationFromAnswer with
     * a copy whose text is "Port", and adds that copy to questionViewModel. The destination field
     * and answer stay as they were.
     */
    override fun onPlaceSelected(place: Place, isDestinationFrom: Boolean) {
        if (isDestinationFrom) {
            requireView().findViewById<TextInputEditText>(R.id.destination_from_edit_field)
                .setText(place.name)
            destinationFromAnswer = destinationFromAnswer.copy(text = place.name)
            questionViewModel.addAnswer(destinationFromAnswer)
        } else {
            requireView().findViewById<TextInputEditText>(R.id.destination_to_edit_field)
                .setText(place.name)
            destinationToAnswer = destinationToAnswer.copy(text = place.name)
            questionViewModel.addAnswer(destinationToAnswer)
        }
    }
}
