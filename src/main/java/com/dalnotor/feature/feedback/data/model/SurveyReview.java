/*
 * Gson-serialized request body for a survey review, mapping each field to the JSON key named in
 * its SerializedName.
 */
package com.dalnotor.feature.feedback.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SurveyReview {

    @SerializedName("survey_guid")
    private String surveyGuid;

    @SerializedName("api_key")
    private String apiKey;

    @SerializedName("comment")
    private String comment;

    /**
     * Holds the star rating; the repository only builds reviews with 1 to 5.
     */
    @SerializedName("number_of_stars")
    private int numberOfStars;

    @SerializedName("question_guid")
    private String questionGuid;

    /**
     * Unlike the other keys, this one is sent in camelCase exactly as written.
     */
    @SerializedName("selectedAdjectiveGuids")
    private ArrayList<String> selectedAdjectiveGuids;

    public SurveyReview() {
    }

    /**
     * The list is stored as passed, not copied.
     */
    public SurveyReview(String surveyGuid, String apiKey, String comment, int numberOfStars,
                        String questionGuid, ArrayList<String> selectedAdjectiveGuids) {
        this.surveyGuid = surveyGuid;
        this.apiKey = apiKey;
        this.comment = comment;
        this.numberOfStars = numberOfStars;
        this.questionGuid = questionGuid;
        this.selectedAdjectiveGuids = selectedAdjectiveGuids;
    }
}
