/*
 * Accepts any NotificationModel for delivery to in-app subscribers.
 */
package com.dalnotor.library.core.platform.notificationEvents

interface InAppNotificationPublisher {
    fun publish(notificationModel: NotificationModel)
}
