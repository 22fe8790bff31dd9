/*
 * Binds a slider row for an amount. Bind sets the slider's maximum and position from the model and
 * shows the value in a title. A listener then turns each user drag into a value rounded down to a
 * multiple of 50 and updates the title. It reports the value only while it lies within the model's
 * range. The title uses US digit grouping and a string resource, with a literal template when the
 * context is gone.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.genericQuestion.inputTypes

import android.content.Context
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.dalnotor.feature.needs_assessment.R
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.AnswerModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.OnAnswerSelectionListener
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.Locale

class RangeViewHolder(parent: ViewGroup, private val onAnswerSelection: OnAnswerSelectionListener) :
    InputViewHolder<AnswerModel>(parent, R.layout.answer_item_slider) {
    val slider: SeekBar by lazy {
        itemView.findViewById(R.id.answer_item_slider)
    }

    private val title: TextView by lazy {
        itemView.findViewById(R.id.answer_item_slider_text)
    }

    /**
     * Held weakly; updateTitle uses its fallback template once the context has been cleared.
     */
    private val contextWeakRef: WeakReference<Context> = WeakReference(itemView.context)

    override fun bind(model: AnswerModel) {
        model as AnswerModel.NumericValuePickerAnswerModel
        // The maximum first: a progress above the default maximum of 100 would be cut to 100.
        slider.max = model.rangeTo
        // No minimum is set on the slider, so a drag can go below rangeFrom down to 0.
        slider.progress = model.value
        updateTitle(model.value)

        slider.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(p0: SeekBar?, value: Int, fromUser: Boolean) {
                    // Only user drags are handled, so progress set in bind is ignored.
                    if (!fromUser) return
                    // Rounds down to a multiple of 50: 1275 gives 1275 - 25 = 1250, and 49 gives
                    // 0.
                    val roundedValue = value - (value % 50)

                    updateTitle(roundedValue)
                    // Values out of range still update the title but send nothing. For example, 0
                    // with rangeFrom 500 is shown and not reported.
                    if (model.rangeFrom > roundedValue || model.rangeTo < roundedValue) return

                    onAnswerSelection.onAnswerSelected(
                        model.copy(value = roundedValue)
                    )
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {
                    //Not implemented
                }

                override fun onStopTrackingTouch(p0: SeekBar?) {
                    //Not implemented
                }

            }
        )
    }


    /**
     * Also called from bind with the model's unrounded value, so the first title can show a value
     * that is not a multiple of 50.
     */
    fun updateTitle(value: Int) {
        // A US formatter gives grouped digits, so 1250 is shown as "1,250" whatever the device
        // locale is.
        val formatter = NumberFormat.getInstance(Locale("en", "US"))
        val titleLabel = contextWeakRef.get()?.getString(R.string.label_rent_amount_per_month) ?: "Up to \$ %s /month"
        title.text = String.format(titleLabel, formatter.format(value))
    }
}
