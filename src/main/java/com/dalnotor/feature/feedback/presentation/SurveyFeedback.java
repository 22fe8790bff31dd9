package com.dalnotor.feature.feedback.presentation;

/**
 * Contains all stuff that consists feedback
 */
public interface SurveyFeedback {
}
