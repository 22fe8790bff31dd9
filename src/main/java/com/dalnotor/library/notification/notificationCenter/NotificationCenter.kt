/*
 * Contract for showing one notification model and for dismissing or cancelling chat and
 * video-survey notifications.
 */
package com.dalnotor.library.notification.notificationCenter

import com.dalnotor.library.core.platform.notificationEvents.NotificationModel

interface NotificationCenter {

    fun showNotification(notification: NotificationModel)

    fun dismissOrCancelChatNotifications()

    fun dismissOrCancelVideoSurveyNotifications()
}
