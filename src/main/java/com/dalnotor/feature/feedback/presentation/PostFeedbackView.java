package com.dalnotor.feature.feedback.presentation;

import androidx.annotation.StringRes;

import com.example.library.repository.FeedbackQuestionEntity;

public interface PostFeedbackView {

    /**
     * Shows error message
     *
     * @param errorMessage - id of string-resource, that contains error message for the user
     */
    void showError(@StringRes int errorMessage);

    /**
     * Opens the rate us screen
     */
    void goToRateUsActivity();

    /**
     * Finishes screen
     */
    void exitScreen();

    /**
     * Receives the question entity the screen starts from.
     */
    void setInitialData(FeedbackQuestionEntity feedbackQuestion);
}
