/*
 * Sets an exact wake-up alarm that fires SurveyReminderBroadcastReceiver a set lead time before a
 * survey. run subtracts the lead time from the survey date. It then builds a broadcast
 * PendingIntent from the ReminderScheduler's context and hands both to that scheduler's
 * AlarmManager.
 */
package com.dalnotor.feature.scheduleSurvey.domain.interactor

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.AlarmManagerCompat
import com.dalnotor.feature.scheduleSurvey.SurveyReminderBroadcastReceiver
import com.dalnotor.library.core.base.COMMAND_SUCCESS
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.extensions.asInstant
import com.dalnotor.library.core.extensions.toDate
import com.dalnotor.library.core.interactor.CommandUseCase
import java.util.Date
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalUnit

class ScheduleSurveyReminder(private val reminderScheduler: ReminderScheduler) :
        CommandUseCase<ScheduleSurveyReminder.SurveyReminderParams>() {

    data class SurveyReminderParams(
            val surveyDate: Date,
            val reminderTimeBeforeEvent: Int = 10,
            val timeUnit: TemporalUnit = ChronoUnit.MINUTES
    )

    override suspend fun run(params: SurveyReminderParams): Response<Failure, Unit> {
        requireNotNull(params) { "Params should not be null" }
        /**
         * With the defaults, a survey at 14:30 gives an alarm at 14:20; with
         * reminderTimeBeforeEvent 2 and ChronoUnit.HOURS it would give 12:30.
         */
        val date = params.surveyDate.asInstant()
                .minus(params.reminderTimeBeforeEvent.toLong(), params.timeUnit)
                .toDate()

        with(reminderScheduler) {
            // Request code 0 and an identical Intent give a matching PendingIntent on every call,
            // and AlarmManager cancels any earlier alarm for the same PendingIntent, so only the
            // latest reminder stays scheduled.
            val command = PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(context, SurveyReminderBroadcastReceiver::class.java).run {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    0
            )

            // RTC_WAKEUP reads date.time as wall-clock epoch milliseconds.
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, date.time, command)
        }

        return COMMAND_SUCCESS
    }

}
