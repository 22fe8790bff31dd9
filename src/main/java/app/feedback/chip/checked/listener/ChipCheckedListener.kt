/*
 * Keeps a feedback chip in step with its checked state: the new state goes into the chip's model
 * first, then the chip is restyled and the selection listener, if set, is told.
 */
package app.feedback.chip.checked.listener

import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.dalnotor.feature.feedback.R
import com.dalnotor.feature.feedback.views.FeedbackChip

/**
 * Keeps the chip's model, look and selection listener in step with its checked state.
 */
class ChipCheckedListener(private val chip: FeedbackChip) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The model is updated before the listener is called, so the listener already sees the new
        // isSelected.
        chip.model.isSelected = isChecked
        if (isChecked) {
            chip.setTextColor(ContextCompat.getColor(chip.context, R.color.white))
            chip.setChipBackgroundColorResource(R.color.chip_stroke)
            chip.onChipSelectionListener?.onChipSelected(chip.model)
        } else {
            chip.setStyleDeselected()
            chip.onChipSelectionListener?.onChipDeselected(chip.model)
        }
    }
}
