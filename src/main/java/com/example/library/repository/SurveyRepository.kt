/*
 * Declares suspending survey access: one survey by guid, survey lists from local or remote
 * sources, and starting an archive for a session. Each call returns a Response holding either a
 * Failure or the result.
 */
package com.example.library.repository

import com.example.library.repository.survey.model.StartArchiveResponse
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

interface SurveyRepository {
    suspend fun getSurveyDetails(surveyGuid: String): Response<Failure, SurveyEntity>
    suspend fun getAllLocal(): Response<Failure, List<SurveyEntity>>
    suspend fun getAllRemote(): Response<Failure, List<SurveyEntity>>
    suspend fun startArchive(sessionId: String, surveyGuid: String): Response<Failure, StartArchiveResponse>
}
