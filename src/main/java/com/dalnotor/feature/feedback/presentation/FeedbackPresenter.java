package com.dalnotor.feature.feedback.presentation;

import com.dalnotor.feature.feedback.presentation.base.BasePresenter;

/**
 * This presenter controls state of the screen
 */
public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    public FeedbackView view;
    public FeedbackScreenState currentState = new FeedbackScreenState.NoRatingSelectedState();

    /**
     * Called when the keyboard is closed.
     */
    public void onCloseKeyboard() {
        if (view == null) {
            throw new IllegalStateException("View mustn't be null at FeedbackPresenter");
        }

        // Closing the keyboard from a state without it means leaving: with no rating the stars
        // shake, otherwise the screen finishes.
        if (!currentState.requiresKeyboard()) {
            if (currentState.rating() == 0) {
                view.shakeStars();
            } else {
                view.finishFeedback();
            }
            return;
        }

        // Hide the keyboard but keep the chosen rating.
        currentState = new FeedbackScreenState.RatingSelectedWithoutKeyboardState(
                currentState.rating()
        );
        view.changeStateTo(currentState);
    }

    /**
     * Switches to the state with keyboard for the selected rating.
     *
     * @param starIndex - index of star, that was pressed
     */
    public void onRatingSelected(int starIndex) {
        if (view == null) {
            throw new IllegalStateException("View mustn't be null at FeedbackPresenter");
        }

        // if we already have transition form state clicked already, so we don't need to have
        // a transition animation anymore
        boolean requiresTransitionAnimation = !(currentState instanceof FeedbackScreenState.RatingSelectedWithKeyboardState);
        // starIndex is stored unchanged as the rating, so it must follow rating()'s 0 to 5 range.
        currentState = new FeedbackScreenState.RatingSelectedWithKeyboardState(
                starIndex,
                requiresTransitionAnimation
        );

        view.changeStateTo(currentState);
    }
}
