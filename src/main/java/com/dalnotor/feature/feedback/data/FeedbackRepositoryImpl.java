/*
 * Turns a FeedbackModel into a SurveyReview and posts it through FeedbackApi, reporting the
 * outcome to a RepositoryCallback. Validation runs synchronously and throws before any request is
 * built, while the request itself is enqueued and its result arrives later through Retrofit's
 * Callback. The API key given at construction is stamped onto every review.
 */
package com.dalnotor.feature.feedback.data;

import androidx.annotation.NonNull;

import com.dalnotor.feature.feedback.data.model.SurveyReview;
import com.dalnotor.feature.feedback.presentation.FeedbackModel;
import com.dalnotor.feature.feedback.presentation.SurveyFeedback;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackRepositoryImpl implements SendFeedbackRepository {

    @NonNull
    public final FeedbackApi apiService;

    public final String apiKey;

    public FeedbackRepositoryImpl(@NonNull FeedbackApi apiService, String apiKey) {
        this.apiService = apiService;
        this.apiKey = apiKey;
    }

    @Override
    public void sendFeedback(SurveyFeedback feedback, RepositoryCallback<Void> callback) {
        // The cast requires the caller to pass a FeedbackModel; any other SurveyFeedback fails
        // with ClassCastException.
        FeedbackModel feedbackModel = (FeedbackModel) feedback;
        if (feedbackModel.surveyGuid == null || feedbackModel.surveyGuid.isEmpty()) {
            throw new IllegalStateException("Survey id mustn't be null or empty");
        }

        if (feedbackModel.questionGuid == null || feedbackModel.questionGuid.isEmpty()) {
            throw new IllegalStateException("Question id mustn't be null or empty");
        }

        String errorMessage = "Rating must be in range from 0 to 5. " +
                "Rating is " + feedbackModel.rating;
        // Accepts ratings 1 through 5, so a model still at its default rating of 0 throws here.
        if (feedbackModel.rating <= 0 || feedbackModel.rating > 5) {
            throw new IllegalStateException(errorMessage);
        }

        // Copying the set into a new ArrayList gives the serialized list the set's iteration
        // order.
        SurveyReview surveyReview = new SurveyReview(
                feedbackModel.surveyGuid,
                apiKey,
                feedbackModel.comment,
                feedbackModel.rating,
                feedbackModel.questionGuid,
                new ArrayList<>(feedbackModel.selectedAdjectiveGuids));

        Call<Object> call = apiService.sendReview(surveyReview);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // A completed request with a non-2xx status still reports an error, carrying no
                // server detail.
                if (response.isSuccessful()) {
                    // requireNonNull runs only inside the callbacks, so a null callback surfaces
                    // when the response arrives, not when sendFeedback is called.
                    Objects.requireNonNull(callback).onSuccess(null);
                } else {
                    Objects.requireNonNull(callback).onError(new RuntimeException("Unable to send survey review"));
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Objects.requireNonNull(callback).onError(t);
            }
        });
    }
}
