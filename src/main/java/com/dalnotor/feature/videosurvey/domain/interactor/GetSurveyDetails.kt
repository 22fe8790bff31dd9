/*
 * Fetches a survey by GUID and maps it to SurveyDomain. When the network handler reports no
 * connection, it returns a no-internet response instead. Null params throw rather than produce a
 * Failure, so callers must always supply them.
 */
package com.dalnotor.feature.videosurvey.domain.interactor

import com.example.library.repository.SurveyRepository
import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.videosurvey.domain.model.SurveyDomain
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.map
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler

/**
 * Use case to fetch survey details.
 */
class GetSurveyDetails(
    private val surveyRepository: SurveyRepository,
    private val networkHandler: NetworkHandler
) : QueryUseCase<SurveyDomain, GetSurveyDetails.SurveyDetailsParams?>() {

    override suspend fun run(params: SurveyDetailsParams?): Response<Failure, SurveyDomain> {
        return if (params == null)
            throw IllegalArgumentException(
                "${SurveyDetailsParams::class.java.simpleName} shouldn't be null"
            )
        else {
            // Checking connectivity first means the repository is never called while offline.
            if (networkHandler.isConnected) {
                // map transforms only the success value, and a repository failure passes through
                // untouched. A null session id, name or token becomes an empty string; for
                // example, a null tokboxToken yields "".
                surveyRepository.getSurveyDetails(params.surveyGuid).map {
                    SurveyDomain(
                        guid = it.guid,
                        tokboxSessionId = it.tokboxSessionId ?: "",
                        name = it.name ?: "",
                        tokboxToken = it.tokboxToken ?: ""
                    )
                }
            } else KotlinDetector.noInternetResponse()
        }
    }

    /**
     * The [SurveyDetailsParams] used by [GetSurveyDetails].
     */
    data class SurveyDetailsParams(val surveyGuid: String)
}
