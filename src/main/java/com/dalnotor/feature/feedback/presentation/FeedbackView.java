package com.dalnotor.feature.feedback.presentation;

/**
 * Each changeStateTo call receives a new, immutable state object.
 */
public interface FeedbackView {

    /**
     * Draws new state for user
     *
     * @param state - infromation about how elements will appear
     */
    void changeStateTo(FeedbackScreenState state);

    /**
     * Simple shake animation
     */
    void shakeStars();

    /**
     * Finishes current screen
     */
    void finishFeedback();
}
