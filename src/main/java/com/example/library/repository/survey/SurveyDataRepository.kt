/*
 * Keeps a local survey cache in step with the server. Detail lookups from the server are mapped
 * into SurveyEntity records and saved. getAllRemote only refreshes surveys whose GUIDs are already
 * cached, and it drops any survey whose refresh fails. It then answers from the cache through
 * getAllLocal. Every network error or exception becomes a Failure result instead of being thrown.
 */
package com.example.library.repository.survey

import com.example.library.repository.SurveyEntity
import com.example.library.repository.SurveyRepository
import com.example.library.repository.network.NetworkResponse
import com.example.library.repository.survey.cache.SurveyCache
import com.example.library.repository.survey.model.StartArchiveResponse
import com.example.library.repository.survey.model.SurveyDetailRequest
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

internal class SurveyDataRepository(
    private val surveyApi: SurveyApi,
    private val surveyCache: SurveyCache,
    private  val apiKey: String
) : SurveyRepository {

    /**
     * An empty cache is reported as SurveyFailure.NoSurveysFound rather than as a success with an
     * empty list.
     */
    override suspend fun getAllLocal(): Response<Failure, List<SurveyEntity>> {
        val surveys = surveyCache.getAll()
        return if (surveys.isNotEmpty()) {
            Response.Success(surveys)
        } else {
            Response.Failure(SurveyFailure.NoSurveysFound)
        }
    }

    /**
     * Any failed refresh, even one caused by a transient network problem, deletes that survey
     * locally. If every survey is dropped, getAllLocal then reports NoSurveysFound.
     */
    override suspend fun getAllRemote(): Response<Failure, List<SurveyEntity>> {
        // Update local storage with remote data for each known GUID
        surveyCache.getAll().forEach { survey ->
            when (val response = getSurveyDetails(survey.guid)) {
                is Response.Success -> surveyCache.save(response.value)
                else -> surveyCache.delete(survey.guid)
            }
        }
        
        // Return the updated local data
        return getAllLocal()
    }

    override suspend fun getSurveyDetails(guid: String): Response<Failure, SurveyEntity> {
        return try {
            // The request pairs the repository's apiKey with the requested GUID.
            val response = NetworkResponse.parseResponse(surveyApi.getSurveyDetails(SurveyDetailRequest(apiKey, guid)))
            when (response) {
                is NetworkResponse.SuccessResponse -> {
                    val data = response.value
                    // A null survey makes !! throw, and the catch turns that into ServerError.
                    // Only the first group supplies the group fields, so a survey with no groups
                    // gets null for all four.
                    val group = data.survey!!.groups?.firstOrNull()
                    // Arguments are positional, so their order must match the SurveyEntity
                    // constructor; the fifth is always null here.
                    val entity = SurveyEntity(
                        data.survey.guid,
                        data.survey.tokboxSessionId,
                        data.survey.name,
                        data.survey.rowCreated,
                        null,
                        data.survey.tokboxToken,
                        group?.guid,
                        group?.longName,
                        group?.logoUrl,
                        group?.defaultPhoneNumber
                    )
                    // Saving here means that both direct callers and getAllRemote leave the fresh
                    // entity in the cache.
                    surveyCache.save(entity)
                    Response.Success(entity)
                }
                is NetworkResponse.ErrorResponse -> Response.Failure(Failure.ServerError)
                is NetworkResponse.EmptyBodySuccessResponse -> Response.Failure(Failure.ServerError)
            }
        } catch (e: Exception) {
            // Failures from the call, from parsing or from mapping all surface as ServerError
            // instead of propagating.
            Response.Failure(Failure.ServerError)
        }
    }

    /**
     * Unlike getSurveyDetails, this caches nothing. An empty-body success counts as a failure,
     * like any other result that is not a SuccessResponse.
     */
    override suspend fun startArchive(sessionId: String, surveyGuid: String): Response<Failure, StartArchiveResponse> {
        return try {
            val response = NetworkResponse.parseResponse(surveyApi.postStartArchive(sessionId, surveyGuid))
            when (response) {
                is NetworkResponse.SuccessResponse -> {
                    Response.Success(response.value)
                }
                else -> Response.Failure(Failure.ServerError)
            }
        } catch (e: Exception) {
            Response.Failure(Failure.ServerError)
        }
    }
}
