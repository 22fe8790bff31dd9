/*
 * Groups a survey's question with its selectable adjectives and the person's name and optional
 * avatar.
 */
package com.example.library.repository

data class FeedbackQuestionEntity (
        val surveyGuid: String,
        val adjectives: @JvmSuppressWildcards List<AdjectiveEntity>,
        val question: QuestionEntity,
        val fullName: String,
        val avatarUrl: String?
){
        override fun toString(): String =
                "FeedbackQuestionEntity(surveyGuid=$surveyGuid, adjectives=$adjectives, question=$question, fullName=$fullName, avatarUrl=$avatarUrl)"
}
