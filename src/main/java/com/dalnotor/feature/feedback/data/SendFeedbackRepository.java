/*
 * Contract for submitting a SurveyFeedback and reporting the outcome through a RepositoryCallback.
 */
package com.dalnotor.feature.feedback.data;

import com.dalnotor.feature.feedback.presentation.SurveyFeedback;

public interface SendFeedbackRepository {

    void sendFeedback(SurveyFeedback feedback, RepositoryCallback<Void> callback);
}
