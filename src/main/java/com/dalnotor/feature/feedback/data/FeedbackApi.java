/*
 * Retrofit endpoint posting a SurveyReview as the request body to surveyreviewresult; the response
 * is typed Object.
 */
package com.dalnotor.feature.feedback.data;

import com.dalnotor.feature.feedback.data.model.SurveyReview;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FeedbackApi {

    @POST("surveyreviewresult")
    Call<Object> sendReview(@Body SurveyReview surveyReview);
}
