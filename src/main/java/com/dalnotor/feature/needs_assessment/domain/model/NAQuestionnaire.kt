package com.dalnotor.feature.needs_assessment.domain.model

/**
 * [NAQuestionnaire]
 *
 * @property questionnaireSections
 */
data class NAQuestionnaire(
    val questionnaireSections: List<NAQuestionnaireSection>
)
