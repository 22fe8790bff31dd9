/*
 * Mutable holder for one user's answer to a survey: only the survey id is fixed at construction,
 * while comment, rating, question id and chosen adjectives are filled in later and read by the
 * repository when sending.
 */
package com.dalnotor.feature.feedback.presentation;

import java.util.HashSet;
import java.util.Set;

/**
 * This class accumulates all information about feedback which is written by user
 */
public class FeedbackModel implements SurveyFeedback {

    public String comment;
    public int rating;
    public String questionGuid;
    public final String surveyGuid;
    public Set<String> selectedAdjectiveGuids;

    public FeedbackModel(String surveyGuid) {
        this.surveyGuid = surveyGuid;

        // 0 means no rating yet; the repository rejects it.
        rating = 0;
        selectedAdjectiveGuids = new HashSet<>();
    }

    @Override
    public String toString() {
        return "FeedbackModel{" +
                "surveyGuid='" + surveyGuid + '\'' +
                ", comment='" + comment + '\'' +
                ", rating=" + rating +
                ", questionGuid='" + questionGuid + '\'' +
                ", selectedAdjectiveGuids=" + selectedAdjectiveGuids +
                '}';
    }
}
