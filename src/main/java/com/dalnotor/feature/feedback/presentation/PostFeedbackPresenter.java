/*
 * Finishes the feedback flow: it stores the typed comment, checks connectivity, navigates away
 * based on the rating, logs an analytics event and then posts the FeedbackModel through
 * SendFeedbackRepository. Navigation happens before the request is sent, so the outcome never
 * reaches the screen; failures are only logged. The view field must be attached before
 * sendFeedback is called.
 */
package com.dalnotor.feature.feedback.presentation;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.example.library.repository.FeedbackRepository;
import com.dalnotor.feature.feedback.R;
import com.dalnotor.feature.feedback.data.RepositoryCallback;
import com.dalnotor.feature.feedback.data.SendFeedbackRepository;
import com.dalnotor.feature.feedback.presentation.base.BasePresenter;
import com.dalnotor.library.core.platform.analytics.EventAnalytics;
import com.dalnotor.library.core.platform.network.NetworkHandler;

public class PostFeedbackPresenter extends BasePresenter<PostFeedbackView> {

    @NonNull
    public final SendFeedbackRepository repository;

    public final NetworkHandler networkChecker;

    public PostFeedbackView view;

    /**
     * Only surveyGuid is set here; rating and questionGuid must be filled in before sendFeedback
     * or the repository throws.
     */
    public FeedbackModel feedbackModel;

    public EventAnalytics.EventLogger eventLogger;

    public FeedbackRepository feedbackRepository;

    public PostFeedbackPresenter(@NonNull SendFeedbackRepository repository,
                                 NetworkHandler networkChecker,
                                 String surveyGuid,
                                 EventAnalytics.EventLogger eventLogger,
                                 FeedbackRepository feedbackRepository) {
        this.repository = repository;
        this.networkChecker = networkChecker;
        this.feedbackModel = new FeedbackModel(surveyGuid);
        this.eventLogger = eventLogger;
        this.feedbackRepository = feedbackRepository;
    }

    public void sendFeedback(String commentInput) {
        // Stored before the view check, so the comment is kept even when sending stops early.
        feedbackModel.comment = commentInput;

        if (view == null) {
            throw new IllegalStateException("View mustn't be null at PostFeedbackPresenter");
        }

        // Offline returns before navigating, logging or sending, leaving the user on the screen.
        if (!networkChecker.isConnected()) {
            view.showError(R.string.no_internet_error_message);
            return;
        }

        // A rating of 4 or 5 opens the rate-us screen; 3 or lower just exits.
        boolean isRatingHigherThanThree = feedbackModel.rating > 3;
        if (isRatingHigherThanThree) {
            view.goToRateUsActivity();
        } else {
            view.exitScreen();
        }

        Bundle bundle = new Bundle();
        bundle.putString("Survey_Guid", feedbackModel.surveyGuid);
        bundle.putString("Comment", feedbackModel.comment != null ? feedbackModel.comment : "No comment");
        bundle.putInt("Rating", feedbackModel.rating);
        eventLogger.i("Feedback_send_review", bundle);

        // Runs after navigation; a validation failure in the repository throws here, after the
        // screen has already been left.
        repository.sendFeedback(feedbackModel, new RepositoryCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            // The screen is already left, so a review that was not sent is logged under the same tag.
            @Override
            public void onError(Throwable error) {
                eventLogger.e("Feedback_send_review", String.valueOf(error.getMessage()));
            }
        });
    }
}
