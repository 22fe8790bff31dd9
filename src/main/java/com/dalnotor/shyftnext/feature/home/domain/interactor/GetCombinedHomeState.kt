/*
 * Builds the home screen's combined state in one call: it fetches the transferee first and, only
 * when that succeeds, adds the last chat message and the GPS tracker onboarding flag. Whether the
 * transferee is cached or remote depends on the GetTransferee injected. Through QueryUseCase,
 * invoke runs this on the IO dispatcher and delivers the Response on the main thread.
 */
package com.dalnotor.shyftnext.feature.home.domain.interactor

import com.example.library.repository.ApplicationStateRepository
import com.example.library.repository.TransfereeEntity
import com.example.library.repository.transferee.TransfereeSurveyState
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.getOrElse
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.shyftnext.feature.home.domain.model.ChatMessageDomain
import com.dalnotor.shyftnext.feature.home.domain.model.CombinedHomeStateDomain
import com.dalnotor.shyftnext.feature.home.domain.model.ShipmentTrackerDomain
import com.dalnotor.shyftnext.feature.home.domain.model.TransfereeDomain

/**
 * The home snapshot: the transferee from [getTransferee] (cached or remote), its survey state, the
 * last chat message and whether the GPS tracker onboarding is finished. A failure to get the
 * transferee is passed on unchanged.
 */
class GetCombinedHomeState(
    private val getTransferee: GetTransferee,
    private val getLastChatMessage: GetLastChatMessage,
    private val applicationStateRepository: ApplicationStateRepository,
) : QueryUseCase<CombinedHomeStateDomain, Unit>() {

    /**
     * The nested lookups run one after another inside this coroutine; a transferee failure is
     * rebuilt as a new Response.Failure so its type fits CombinedHomeStateDomain.
     */
    override suspend fun run(params: Unit): Response<Failure, CombinedHomeStateDomain> =
        when (val response = getTransferee.run(Unit)) {
            is Response.Failure -> Response.Failure(response.failure)
            is Response.Success -> {
                val transferee = response.value
                // A chat lookup that does not succeed does not fail the home state; the getOrElse
                // default, a ChatMessageDomain with its default values, takes its place.
                val lastChatMessage = getLastChatMessage.run(GetLastChatMessage.GetLastChatMessagesParam())
                    .getOrElse(ChatMessageDomain())
                // Any failed configuration read counts as unfinished, so the flag is true only for
                // a Success whose configuration says so.
                val isGPSTrackerOnboardingFinished = applicationStateRepository.getAppConfiguration()
                    .let { it is Response.Success && it.value.isGPSTrackerOnboardingFinished }
                Response.Success(
                    CombinedHomeStateDomain(
                        transferee = transferee.toHomeDomain(),
                        surveyState = TransfereeSurveyState.from(transferee),
                        lastChatMessage = lastChatMessage,
                        isGPSTrackerOnboardingFinished = isGPSTrackerOnboardingFinished
                    )
                )
            }
        }

    /**
     * Null email and country code become empty strings. A tracker entity gets the status constant
     * with a matching value, or null when none matches; no tracker entity leaves
     * shipmentTrackerDomain null.
     */
    private fun TransfereeEntity.toHomeDomain() = TransfereeDomain(
        id = id,
        surveyId = surveyId,
        email = email.orEmpty(),
        fullName = fullName,
        phoneNumber = phoneNumber,
        countryCode = countryCode.orEmpty(),
        tokboxSessionId = tokboxSessionId,
        surveyDate = surveyScheduledDate,
        shipmentTrackerDomain = shipmentTrackerEntity?.let { tracker ->
            ShipmentTrackerDomain(
                tracker.gpsTrackerId,
                ShipmentTrackerDomain.ShipmentStatusType.values().firstOrNull { it.value == tracker.gpsTrackerStatus }
            )
        },
        isGpsTrackerEnabled = gpsTrackerEnabled,
        isNaFlowCompleted = isNaFlowCompleted
    )
}
