/*
 * Keeps surveys in an in-memory set mirrored to SharedPreferences as one JSON list under
 * "survey_key". The constructor restores that list, and every save or delete rewrites the whole
 * list.
 */
package com.example.library.repository.survey.cache

import android.content.SharedPreferences
import com.example.library.repository.SurveyEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SurveyCacheImpl(
        private val sharedPreferences: SharedPreferences,
        private val gson: Gson
) : SurveyCache {

    private val cachedSurveys: MutableSet<SurveyEntity> = mutableSetOf()

    init {
        val json = sharedPreferences.getString("survey_key", null)
        if (json != null) {
            val itemType = object : TypeToken<List<SurveyEntity>>() {}.type
            val restoredSurveys: List<SurveyEntity>? = gson.fromJson(json, itemType)
            // A stored JSON null parses to null, so the cache starts empty instead of failing.
            cachedSurveys.addAll(restoredSurveys ?: listOf())
        }
    }

    override fun delete(surveyGuid: String) {
        cachedSurveys.removeAll { it.guid == surveyGuid }
        saveToPreferences(cachedSurveys.toList())
    }

    override fun getAll(): List<SurveyEntity> = cachedSurveys.toList()

    override fun save(survey: SurveyEntity) {
        if (cachedSurveys.find { it.guid == survey.guid } == null) {
            cachedSurveys.add(survey)
            saveToPreferences(cachedSurveys.toList())
        } else {
            // Replace the cached survey that has the same guid
            delete(survey.guid)
            // The recursive call finds no matching guid now, so it adds the new survey. That
            // survey moves to the end of the insertion-ordered set, and the list is persisted
            // twice in all.
            save(survey)
        }
    }

    fun saveToPreferences(surveys: List<SurveyEntity>) {
        with (sharedPreferences.edit()) {
            putString("survey_key", gson.toJson(surveys))
            apply()
        }
    }
}
