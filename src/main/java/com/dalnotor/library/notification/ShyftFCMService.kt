/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. onMessageReceived reads the "type"
 * entry of the data map and uses it to pick both the model class and the data key that holds the
 * JSON payload. It then turns the payload into a NotificationModel with the parser's Gson. The
 * lifecycle observer's foreground flag chooses the route: in the foreground the in-app publisher
 * gets the notification, otherwise the background handler shows it. onNewToken passes the token to
 * the repository on a coroutine scope tied to the service's job.
 */
package com.dalnotor.library.notification

import com.example.library.repository.notification.NotificationRepository
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dalnotor.library.core.platform.notificationEvents.InAppNotificationPublisher
import com.dalnotor.library.core.platform.notificationEvents.NotificationModel
import com.dalnotor.library.notification.notificationParser.NotificationParser
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject

class ShyftFCMService : FirebaseMessagingService(), KoinComponent {
    /**
     * Parent of scope. The service is destroyed as soon as a message is handled, so onDestroy
     * completes it, which lets token registrations still in flight finish.
     */
    private val job: CompletableJob = Job()
    private val appLifecycleObserver: AppLifecycleObserver by inject()
    /**
     * Coroutines launched here run on the IO dispatcher, so the repository call runs off the
     * thread that invokes onNewToken.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)
    private val notificationParser: NotificationParser by inject()
    private val notificationRepository: NotificationRepository by inject()
    private val inAppNotificationPublisher: InAppNotificationPublisher by inject()
    private val notificationBackgroundHandler: NotificationBackgroundHandler by inject()

    override fun onDestroy() {
        job.complete()
        // The handler's background saves and updates are left to finish after the service is
        // destroyed.
        super.onDestroy()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // An empty data map fails at once, so a push with no data entries throws instead of being
        // ignored.
        val data = remoteMessage.data.takeIf { it.isNotEmpty() }
            ?: throw IllegalStateException("Notification data not provided")
        // getValue throws NoSuchElementException if "type" is missing. A type that is present but
        // absent from the class catalog throws IllegalStateException on the next line.
        val type = data.getValue("type")
        val notificationClass = NotificationParser.notificationTypeToClassTypeCatalog[type]
            ?: throw IllegalStateException("Unknown notification type")
        // The payload is stored under a key that depends on the notification type
        val payload = data.getValue(NotificationParser.typeToPayloadKeyCatalog.getValue(type))
        // The cast succeeds only when the catalog maps the type to a NotificationModel subclass.
        val notification = notificationParser.gson.fromJson(payload, notificationClass) as NotificationModel

        if (appLifecycleObserver.isAppInForeground) {
            // Publishing comes before the per-type handling, so in-app listeners receive every
            // type, including chat messages that are then not stored.
            inAppNotificationPublisher.publish(notification)
            when (notification) {
                is NotificationModel.ChatNotification -> {
                    // Chat messages are not stored while the app is in the foreground
                }
                is NotificationModel.SurveyNotification.SurveyReminderNotification -> {
                    // Intentionally blank
                }
                is NotificationModel.SurveyNotification.SurveyStartedNotification -> {
                    // Survey-started notifications update the surveyor's last online time both in
                    // the foreground and in the background.
                    notificationBackgroundHandler.updateSurveyorLastOnlineTime()
                }
            }
        } else {
            when (notification) {
                is NotificationModel.ChatNotification -> {
                    // In the background, chat messages are shown as a notification and then saved.
                    notificationBackgroundHandler.notificationCenter.showNotification(notification)
                    notificationBackgroundHandler.saveChatMessage(notification)
                }
                is NotificationModel.SurveyNotification.SurveyReminderNotification -> {
                    // Intentionally blank
                }
                is NotificationModel.SurveyNotification.SurveyStartedNotification -> {
                    notificationBackgroundHandler.notificationCenter.showNotification(notification)
                    notificationBackgroundHandler.updateSurveyorLastOnlineTime()
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        // launch returns at once, so onNewToken does not wait for registration to finish.
        scope.launch {
            withContext(coroutineContext) {
                notificationRepository.registerFcmToken(token)
            }
        }
    }
}
