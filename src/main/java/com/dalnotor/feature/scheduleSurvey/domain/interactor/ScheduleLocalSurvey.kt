/*
 * Stores a chosen survey date on the locally kept transferee and returns that date. It reads the
 * current transferee from the repository, saves a copy carrying the new date, and then wraps the
 * same date in a success response. The read has to come first so the save keeps the rest of the
 * record.
 */
package com.dalnotor.feature.scheduleSurvey.domain.interactor

import com.example.library.repository.TransfereeRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.getOrThrow
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import java.util.Date

class ScheduleLocalSurvey(private val transfereeRepository: TransfereeRepository) :
        QueryUseCase<ScheduleLocalSurvey.SurveyScheduledDateDomain, ScheduleLocalSurvey.Params>() {

    data class Params(val surveyDate: Date)

    data class SurveyScheduledDateDomain(val date: Date)

    override suspend fun run(params: Params): Response<Failure, SurveyScheduledDateDomain> {
        requireNotNull(params) { "Params shouldn't be null" }

        val transferee = transfereeRepository.getTransferee()
            .getOrThrow("Transferee should not be null")
        /**
         * Only surveyScheduledDate changes; copy keeps every other transferee field.
         */
        transfereeRepository.saveTransferee(transferee.copy(surveyScheduledDate = params.surveyDate))
        /**
         * The returned date is the requested one; it is not read back from the repository after
         * saving.
         */
        return Response.Success(SurveyScheduledDateDomain(params.surveyDate))
    }
}
