/*
 * Presentation data for one questionnaire question, including its answer options, an optional next
 * question id, and the domain question type that the pager adapter uses to choose a screen.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire

import com.dalnotor.feature.needs_assessment.domain.model.NAQuestion

data class NAQuestionModel(val questionId: Int,
                           val sectionId: Int,
                           val questionTitle: String,
                           val answers: List<AnswerModel>,
                           val nextQuestionId: Int?,
                           val sectionGroupTitle: String,
                           val isMandatory: Boolean,
                           val type: NAQuestion.QuestionType)
