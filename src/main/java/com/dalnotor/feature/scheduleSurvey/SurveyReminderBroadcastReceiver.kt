/*
 * Shows the survey reminder notification through the Koin-injected NotificationCenter whenever a
 * broadcast arrives, whatever the context and intent hold.
 */
package com.dalnotor.feature.scheduleSurvey

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalnotor.library.core.platform.notificationEvents.NotificationModel
import com.dalnotor.library.notification.notificationCenter.NotificationCenter
import org.koin.core.KoinComponent
import org.koin.core.inject

class SurveyReminderBroadcastReceiver : BroadcastReceiver(), KoinComponent {
  /**
   * Koin must be able to provide a NotificationCenter by the time the first broadcast arrives.
   */
  private val notificationCenter: NotificationCenter by inject()

  override fun onReceive(context: Context?, intent: Intent?) {
    notificationCenter.showNotification(NotificationModel.SurveyNotification.SurveyReminderNotification)
  }
}
