/*
 * Bundles the Context and AlarmManager that reminder scheduling uses together.
 */
package com.dalnotor.feature.scheduleSurvey.domain.interactor

import android.app.AlarmManager
import android.content.Context

class ReminderScheduler(
        val context: Context,
        val alarmManager: AlarmManager
)
