/*
 * Indexes one questionnaire's sections by section id and all their questions by question id,
 * building each map lazily on first access, and looks up a section by id, throwing
 * IllegalStateException when it is absent.
 */
package com.dalnotor.feature.needs_assessment.domain.model

class QuestionnaireCatalog(val questionnaire: NAQuestionnaire) {

    val sectionsCatalog: Map<Int, NAQuestionnaireSection> by lazy {
        questionnaire.questionnaireSections.map { it.id to it }.toMap()
    }

    val allQuestions: Map<Int, NAQuestion> by lazy {
        // If two questions share an id, toMap keeps the one that comes last.
        questionnaire.questionnaireSections
            .flatMap { it.questions }
            .map { it.questionId to it }
            .toMap()
    }

    fun getSectionByIdOrThrow(sectionId: Int): NAQuestionnaireSection {
        return sectionsCatalog[sectionId]
            ?: throw IllegalStateException("Section with id: $sectionId doesn't exist in questionnaire")
    }

}
