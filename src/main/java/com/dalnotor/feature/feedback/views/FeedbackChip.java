/*
 * A Material chip that shows the adjective of a Model as its text, starts in the deselected colour
 * style and hands check-state changes to a ChipCheckedListener built around itself. Callers attach
 * the model and an OnChipSelectionListener, whose two callbacks each take the affected model; both
 * are kept in public fields.
 */
package com.dalnotor.feature.feedback.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;
import com.dalnotor.feature.feedback.R;

import app.feedback.chip.checked.listener.ChipCheckedListener;

public class FeedbackChip extends Chip {
    public Model model;
    public OnChipSelectionListener onChipSelectionListener;
    public FeedbackChip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, defStyleAttr);
        // The deselected colours are set before the check listener is attached.
        setStyleDeselected();
        setOnCheckedChangeListener(new ChipCheckedListener(this));
    }

    public void setModel(Model model) {
        this.model = model;
        // Only the adjective is shown; id and isSelected stay in the model.
        setText(model.adjective);
    }

    public void setOnChipSelectionListener(
        OnChipSelectionListener onChipSelectionListener
    ) {
        this.onChipSelectionListener = onChipSelectionListener;
    }

    /**
     * Declared final so that a subclass cannot override it while the constructor calls it. The
     * text, background and stroke colours come from the chip_text_color, white and chip_stroke
     * resources.
     */
    public final void setStyleDeselected() {
        setTextColor(getResources().getColor(R.color.chip_text_color));
        setChipBackgroundColorResource(R.color.white);
        setChipStrokeColorResource(R.color.chip_stroke);
    }

    /**
     * Data behind one chip; every new model starts with isSelected false.
     */
    public static class Model {

        public String id;
        public String adjective;
        public boolean isSelected;

        public Model(
            String id,
            String adjective
        ) {
            this.id = id;
            this.adjective = adjective;
            isSelected = false;
        }
    }

    /**
     * Callbacks that receive the model of the chip whose selection changed.
     */
    public interface OnChipSelectionListener {
        void onChipSelected(Model selectedChipModel);
        void onChipDeselected(Model deselectedChipModel);
    }
}
