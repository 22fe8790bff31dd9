/*
 * Asks the survey repository to start an archive for a session and survey, but only while the
 * network handler reports a connection, and maps the repository result into a StartArchiveDomain.
 * Without a connection it returns noInternetResponse() and never calls the repository. Null params
 * throw IllegalArgumentException instead of producing a Response.
 */
package com.dalnotor.feature.videosurvey.domain.interactor

import com.example.library.repository.SurveyRepository
import com.dalnotor.feature.videosurvey.domain.model.StartArchiveDomain
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.map
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler
import com.google.firebase.platforminfo.KotlinDetector.noInternetResponse

class StartArchive constructor(
    private val surveyRepository: SurveyRepository,
    private val networkHandler: NetworkHandler
) : QueryUseCase<StartArchiveDomain, StartArchive.StartArchiveParams?>() {

    override suspend fun run(params: StartArchiveParams?): Response<Failure, StartArchiveDomain> {

        val shouldNotBeNull = params ?: throw IllegalArgumentException(
            "${StartArchiveParams::class.java.simpleName} shouldn't be null"
        )

        val (sessionId, surveyGuid) = shouldNotBeNull
        return if (networkHandler.isConnected)
            surveyRepository.startArchive(sessionId, surveyGuid).map {
                // A null status from the repository becomes an empty string, so
                // StartArchiveDomain.status is never null.
                StartArchiveDomain(status = it.status ?: "")
            }
        else noInternetResponse()
    }

    data class StartArchiveParams(val sessionId: String, val surveyGuid: String)
}
