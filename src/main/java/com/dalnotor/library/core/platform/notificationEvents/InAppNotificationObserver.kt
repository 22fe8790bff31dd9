/*
 * Gives subscribers the chat and survey notification streams as read-only LiveData.
 */
package com.dalnotor.library.core.platform.notificationEvents

import androidx.lifecycle.LiveData

interface InAppNotificationObserver {
    fun chatNotifications(): LiveData<NotificationModel.ChatNotification>
    fun videoCallNotifications(): LiveData<NotificationModel.SurveyNotification>
}
