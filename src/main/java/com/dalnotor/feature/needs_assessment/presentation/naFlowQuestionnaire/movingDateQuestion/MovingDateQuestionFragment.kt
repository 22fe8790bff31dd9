package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.movingDateQuestion

import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.dalnotor.feature.needs_assessment.R
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.AnswerModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.NeedsAssessmentViewModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.QuestionViewModel
import com.dalnotor.library.core.extensions.argumentOrThrow
import com.dalnotor.library.core.extensions.getCurrentUtcDate
import com.dalnotor.library.core.extensions.getCurrentUtcDateInMillis
import com.dalnotor.library.core.extensions.toDDMMYYYYString
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import java.util.Calendar

class MovingDateQuestionFragment : Fragment(R.layout.fragment_moving_date_question) {

    private val sectionId: Int by argumentOrThrow("bundle_key_section_id")
    private val questionId: Int by argumentOrThrow("bundle_key_question_id")
    private lateinit var questionViewModel: QuestionViewModel
    private lateinit var questionAnswer: AnswerModel.DatePickerAnswerModel
    /**
     * Shared by the toggle handler and the picker listener; each overwrites its time before
     * reading fields.
     */
    private val calendar = Calendar.getInstance()

    private val needsAssessmentViewModel: NeedsAssessmentViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val question = needsAssessmentViewModel.getQuestionWith(
            sectionId,
            questionId
        )
        // Only the first answer is used; if it is not a date-picker model, error() throws
        // IllegalStateException and the view fails to open.
        questionAnswer =
            question.answers.first() as? AnswerModel.DatePickerAnswerModel
                ?: error("Incompatible answer model for date input")

        // The loaded question is handed to the QuestionViewModel's Koin definition as its
        // parameter.
        questionViewModel = getViewModel(parameters = { parametersOf(question) })
        questionViewModel.questionStateObservable.observe(viewLifecycleOwner, Observer {
            // Null states are skipped, so only real states reach the shared flow.
            it?.let { state ->
                needsAssessmentViewModel.onEvent(
                    NeedsAssessmentViewModel.NAFlowEvent.OnQuestionAnswerChanged(
                        state
                    )
                )
            }
        })
        view.findViewById<TextView>(R.id.question_title).text = question.questionTitle

        with(view.findViewById<TextView>(R.id.answer_item_select_text)) {
            text = getString(R.string.lable_i_am_not_sure)
            this.setOnClickListener {
                val picker = requireView().findViewById<DatePicker>(R.id.moveDatePicker)
                // Armed before anything else, so the picker counts later changes whichever way the
                // toggle flips.
                picker.setUserInput(true)

                // Flips the tag-backed flag; the three checks below all read the new value.
                setOptionSelected(
                    !isOptionSelected()
                )
                if (isOptionSelected()) {
                    setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.shyft_blue_light
                        )
                    )
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_check),
                        null
                    )
                } else {
                    setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                }

                // Reset the picker to today without it counting as a user choice
                if (isOptionSelected()) {
                    calendar.time = getCurrentUtcDate()
                    // Calendar.MONTH is zero-based, which matches the month argument updateDate
                    // expects.
                    val day = calendar[Calendar.DATE]
                    val month = calendar[Calendar.MONTH]
                    val year = calendar[Calendar.YEAR]
                    // Disarmed so the listener treats this reset as programmatic and leaves the
                    // toggle it just set alone; the listener re-arms at its end.
                    requireView().findViewById<DatePicker>(R.id.moveDatePicker)?.setUserInput(false)
                    requireView().findViewById<DatePicker>(R.id.moveDatePicker)?.updateDate(
                        year,
                        month,
                        day
                    )
                    // updateDate calls no listener when the picker already shows today: re-arm here
                    // too, or the user's next pick would be dropped.
                    picker.setUserInput(true)
                }

                if (isOptionSelected()) {
                    // Adds the answer as loaded, without a date value, to mark the "not sure"
                    // choice.
                    questionViewModel.addAnswer(questionAnswer)
                } else {
                    questionViewModel.removeAnswer(questionAnswer)
                }
            }
        }
        // Starts with the toggle off; a null tag would also read as off.
        view.findViewById<TextView>(R.id.answer_item_select_text).setOptionSelected(false)

        val datePicker = view.findViewById<DatePicker>(R.id.moveDatePicker)
        // Dates before today cannot be picked.
        datePicker.minDate = getCurrentUtcDateInMillis()
        // Reopens on the saved answer's date when it parses, otherwise on today.
        calendar.time = questionAnswer.answerValueAsDate() ?: getCurrentUtcDate()
        val day = calendar[Calendar.DATE]
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        view.findViewById<DatePicker>(R.id.moveDatePicker).init(
            year, month, day
        ) { _, year, month, day ->
            calendar.set(year, month, day, 0, 0)
            // Only armed changes count as user picks; the reset from the toggle arrives disarmed
            // and is ignored here.
            if (datePicker.isUserInput()) {
                view.findViewById<TextView>(R.id.answer_item_select_text)?.apply {
                    setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
                // Clears the toggle's flag as well as its look, so its next click turns it back
                // on.
                view.findViewById<TextView>(R.id.answer_item_select_text).setOptionSelected(false)
                // Stores the picked date as a string made by toDDMMYYYYString, replacing the
                // toggle's answer.
                questionViewModel.addAnswer(
                    questionAnswer.copy(
                        answerValue = calendar.time.toDDMMYYYYString()
                    )
                )
            }
            // Re-armed after every change, so one disarmed update mutes only a single callback.
            datePicker.setUserInput(true)
        }
        // Armed from the start, so the user's first pick counts.
        datePicker.setUserInput(true)
    }

    /**
     * Does nothing beyond the superclass call.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun DatePicker.isUserInput(): Boolean {
        // Compared with true, so a null or non-Boolean tag reads as not armed.
        return getTag() == true
    }

    fun DatePicker.setUserInput(isUserInput: Boolean) {
        tag = isUserInput
    }

    fun TextView.isOptionSelected(): Boolean {
        // Shares the same tag rule: anything but true means not selected.
        return getTag() == true
    }

    fun TextView.setOptionSelected(isSelected: Boolean) {
        tag = isSelected
    }

}
