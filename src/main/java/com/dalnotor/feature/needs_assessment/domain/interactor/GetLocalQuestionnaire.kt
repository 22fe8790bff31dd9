/*
 * Reads the questionnaire from a JSON file bundled in the app assets, parses it with Gson into a
 * QuestionnaireResponse entity and converts that entity to the domain NAQuestionnaire. It is the
 * offline source used by GetQuestionnaire.
 */
package com.dalnotor.feature.needs_assessment.domain.interactor

import android.content.res.AssetManager
import com.google.gson.Gson
import com.dalnotor.feature.needs_assessment.data.entities.QuestionnaireResponse
import com.dalnotor.feature.needs_assessment.domain.model.NAQuestionnaire
import com.dalnotor.feature.needs_assessment.domain.model.toNAQuestionnaire
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.map
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase

class GetLocalQuestionnaire(private val assetManager: AssetManager, private val gson: Gson) :
    QueryUseCase<NAQuestionnaire, Unit>() {
    override suspend fun run(params: Unit): Response<Failure, NAQuestionnaire> {
        val inputStream = assetManager.open("na_flow_questions.json")

        // use closes the reader, and with it the asset stream, once the whole file has been read
        // into one string.
        val jsonString = inputStream.bufferedReader().use {
            it.readText()
        }

        // The JSON is parsed before map runs, and the result is always wrapped in Success.
        return Response.Success(gson.fromJson(jsonString, QuestionnaireResponse::class.java)).map {
            it.toNAQuestionnaire()
        }
    }
}
