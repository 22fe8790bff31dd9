/*
 * Contract for storing, listing and removing surveys, with deletion keyed by guid.
 */
package com.example.library.repository.survey.cache

import com.example.library.repository.SurveyEntity

interface SurveyCache {

    fun save(survey: SurveyEntity)

    fun getAll(): List<SurveyEntity>

    fun delete(surveyGuid: String)
}
