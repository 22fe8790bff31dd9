/*
 * Loads the survey history: offline from local storage, online from the remote list, or from the
 * transferee's single assigned survey when nothing is stored locally. Each branch maps the records
 * into SurveyDomain with a nested GroupDomain.
 */
package com.dalnotor.shyftnext.feature.surveyhistory.domain.interactors

import com.example.library.repository.SurveyRepository
import com.example.library.repository.TransfereeRepository
import com.example.library.repository.survey.SurveyFailure
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.getOrThrow
import com.dalnotor.library.core.base.map
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler
import com.dalnotor.shyftnext.feature.surveyhistory.domain.model.GroupDomain
import com.dalnotor.shyftnext.feature.surveyhistory.domain.model.SurveyDomain

class GetAllSurveys(val repo:SurveyRepository,
                    val network:NetworkHandler,
                    val transfereeRepository: TransfereeRepository): QueryUseCase<List<SurveyDomain>, Unit>() {

    /**
     * Reads the surveyId of the stored transferee; run calls it only when no local surveys exist.
     */
    suspend fun transfereeSurveyId():String{
        return transfereeRepository.getTransferee().getOrThrow("Request failed with ").surveyId
    }

    override suspend fun run(params: Unit): Response<Failure, List<SurveyDomain>> {
        val localRet = repo.getAllLocal()
        // Offline, the local result is returned as it is, failure included, since no remote call
        // can be made.
        if(!network.isConnected)
           return  localRet.map { l -> l.map { SurveyDomain(it.guid, it.name, it.rowCreated, GroupDomain(it.groupGuid, it.groupName,it.groupLogoUrl, it.groupDefaultPhoneNumber)) } }
        if(localRet is Response.Failure<*>){
            // Online with no local surveys, the transferee's survey is fetched by id and wrapped
            // as a one-item list; any other local failure falls through to the remote fetch.
            if(localRet.failure == SurveyFailure.NoSurveysFound){
                val surveyId = transfereeSurveyId()
                return repo.getSurveyDetails(surveyId)
                    .map { listOf(it) }
                    .map { l -> l.map {
                        SurveyDomain(it.guid, it.name, it.rowCreated, GroupDomain(it.groupGuid, it.groupName,it.groupLogoUrl, it.groupDefaultPhoneNumber)) } }

            }
        }
        // Online with local surveys present, the local data is ignored and the full remote list is
        // used.
        return repo.getAllRemote().map { l -> l.map {
            SurveyDomain(it.guid, it.name, it.rowCreated, GroupDomain(it.groupGuid, it.groupName,it.groupLogoUrl, it.groupDefaultPhoneNumber)) } }
    }
}
