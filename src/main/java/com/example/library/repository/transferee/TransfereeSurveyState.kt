/*
 * Classifies a transferee's survey into one of four states by comparing the current UTC instant
 * with the scheduled date and both last-online times. The factory computes two time windows, then
 * takes the first matching branch, so an active window outranks a future date. Every state carries
 * the surveyId.
 */
package com.example.library.repository.transferee

import com.example.library.repository.TransfereeEntity
import com.dalnotor.library.core.extensions.asInstant
import com.dalnotor.library.core.extensions.currentInstantUtc
import java.util.Date
import org.threeten.bp.temporal.ChronoUnit

@Suppress("unused")
sealed class TransfereeSurveyState(open val surveyId: String) {
    
    companion object {
        @JvmStatic
        fun from(transferee: TransfereeEntity): TransfereeSurveyState {
            val now = currentInstantUtc()
            // The window runs from 5 minutes before to 60 minutes after the scheduled time,
            // inclusive; for 10:00, any now from 9:55 to 11:00 counts.
            val isSurveyAboutToStart =
                transferee.surveyScheduledDate?.let {
                    val utcScheduledDate = it.asInstant()
                    now >= utcScheduledDate.minus(
                        5, ChronoUnit.MINUTES
                    )
                            && now <= utcScheduledDate.plus(
                        60,
                        ChronoUnit.MINUTES
                    )
                } ?: false
        
            // True if either party was last online no more than 15 minutes ago and not in the
            // future; subtracting zero minutes keeps the lower bound at the timestamp itself.
            val isSurveySessionInProgress = listOf(
                transferee.surveyorLastOnline,
                transferee.transfereeLastOnline
            ).any { lastOnlineDate ->
                lastOnlineDate?.let {
                    val utcLastOnlineDate = it.asInstant()
                    now >= utcLastOnlineDate.minus(
                        0,
                        ChronoUnit.MINUTES
                    )
                            && now <= utcLastOnlineDate.plus(
                        15,
                        ChronoUnit.MINUTES
                    )
                } ?: false
            }
            return when {
                isSurveyAboutToStart || isSurveySessionInProgress -> InProgress(transferee.surveyId)
                transferee.surveyScheduledDate != null &&
                        currentInstantUtc() < transferee.surveyScheduledDate.asInstant() ->
                    Scheduled(
                        transferee.surveyId,
                        transferee.surveyScheduledDate ?: throw IllegalStateException(
                            "Survey date mustn't be null in this state"
                        )
                    )
                // This branch is reached only with no active window and no upcoming date. A survey
                // without a date is NotScheduled only if the transferee was never online, so a
                // past date or a stale online time gives Finished.
                transferee.surveyScheduledDate == null &&
                        transferee.transfereeLastOnline == null -> NotScheduled(
                    transferee.surveyId
                )
                else -> Finished(transferee.surveyId)
            }
        }
    }
    
    data class NotScheduled(override val surveyId: String) : TransfereeSurveyState(surveyId)
    
    data class Scheduled(override val surveyId: String, val surveyDate: Date) :
        TransfereeSurveyState(surveyId)
    
    data class InProgress(override val surveyId: String) : TransfereeSurveyState(surveyId)
    
    data class Finished(override val surveyId: String) : TransfereeSurveyState(surveyId)
}
