/*
 * Binds a date answer row. On each bind the picker's earliest date is set to the current UTC date,
 * and the date shown comes from the model's stored answer, or from today when there is none. Each
 * date the user picks is sent to the listener as a copy of the model whose answer is a
 * day-month-year string. The listener is held weakly, so picks are dropped when it is gone. One
 * Calendar per holder both splits the start date into fields and builds the picked date.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.genericQuestion.inputTypes

import android.view.ViewGroup
import android.widget.DatePicker
import com.dalnotor.feature.needs_assessment.R
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.AnswerModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.OnAnswerSelectionListener
import com.dalnotor.library.core.extensions.getCurrentUtcDate
import com.dalnotor.library.core.extensions.getCurrentUtcDateInMillis
import com.dalnotor.library.core.extensions.toDDMMYYYYString
import java.lang.ref.WeakReference
import java.util.Calendar

class DatePickerViewHolder(
    parent: ViewGroup,
    private val onAnswerSelection: WeakReference<OnAnswerSelectionListener>
) : InputViewHolder<AnswerModel>(parent, R.layout.answer_item_date_picker) {
    private val datePicker: DatePicker by lazy {
        itemView.findViewById(R.id.moveDatePicker)
    }

    /**
     * Reused across binds and picks; it is created with the default time zone and locale.
     */
    private val calendar = Calendar.getInstance()

    override fun bind(model: AnswerModel) {
        model as AnswerModel.DatePickerAnswerModel

        datePicker.minDate = getCurrentUtcDateInMillis()

        // Falls back to today when the stored answer gives no date.
        calendar.time = model.answerValueAsDate() ?: getCurrentUtcDate()

        val selectedDay = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, as DatePicker.init expects, so 2 stands for March in both.
        val selectedMonth = calendar.get(Calendar.MONTH)
        val selectedYear = calendar.get(Calendar.YEAR)

        datePicker.init(selectedYear, selectedMonth, selectedDay) { view, year, monthOfYear, dayOfMonth ->
            calendar.set(year, monthOfYear, dayOfMonth, 0, 0)
            onAnswerSelection.get()?.onAnswerSelected(model.copy(answerValue = calendar.time.toDDMMYYYYString()))
        }
    }
}
