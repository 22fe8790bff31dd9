/*
 * Posts Android notifications for chat messages and survey events, and cancels them by kind. On
 * Android O and later, init registers a survey channel and a chat channel before anything is
 * posted. showNotification launches a coroutine on GlobalScope, picks a builder by the
 * NotificationModel subtype, attaches a back-stack content intent and posts the result through
 * NotificationManagerCompat. Chat and survey-started models are recorded in a SparseArray under
 * the id they were posted with, and the two dismiss methods scan it to cancel one kind. The survey
 * reminder is posted under a fixed id and is never recorded.
 */
package com.dalnotor.library.notification.notificationCenter

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.SparseArray
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.util.set
import androidx.core.util.valueIterator
import coil.Coil
import coil.api.get
import com.example.library.actions.Actions
import com.dalnotor.library.core.extensions.getCurrentUtcDateInMillis
import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.library.core.extensions.toUtcDateInMillis
import com.dalnotor.library.core.platform.notificationEvents.NotificationModel
import com.dalnotor.library.notification.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Builds and tracks notifications for the models it is given, using actions to supply the home and
 * chat intents.
 */
class NotificationCenterImpl(
    private val context: Context,
    private val actions: Actions
) : NotificationCenter {

    /**
     * Maps each posted id to the model it was posted for, so the dismiss methods can cancel by
     * type. A later model with the same key replaces the earlier entry.
     */
    private val shownNotifications = SparseArray<NotificationModel>()
    /**
     * The channel ids are read once from resources, and the same values are used in init and in
     * every builder so that notifications land in the registered channels.
     */
    private val surveyChannelId by lazy { context.getString(R.string.survey_notification_channel_id) }
    private val surveyChannelName by lazy { context.getString(R.string.survey_notification_channel_name) }
    private val chatChannelId by lazy { context.getString(R.string.chat_notification_channel_id) }
    private val chatChannelName by lazy { context.getString(R.string.chat_notification_channel_name) }

    /**
     * Lazy, so the compat manager is only created on first use, which happens in init on O and
     * later.
     */
    private val notificationManager: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(this.context)
    }

    /**
     * Runs on construction, so the channels exist before any builder refers to them. Registering
     * an existing channel id again only updates its name and description, not its importance.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setup the survey channel
            val surveyChannel = NotificationChannel(
                surveyChannelId,
                surveyChannelName,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                // On O and later the channel's light settings apply; the builders' setLights calls
                // only take effect on older versions.
                lightColor = ContextCompat.getColor(context, R.color.shyftBlue)
                enableLights(true)
            }
            // setup the chat channel
            val chatChannel = NotificationChannel(
                chatChannelId,
                chatChannelName,
                NotificationManager.IMPORTANCE_HIGH // notification will heads up display to user
            ).apply {
                lightColor = ContextCompat.getColor(context, R.color.shyftBlue)
                enableLights(true)
            }
            // add the channels & register on notification manager
            notificationManager.createNotificationChannels(listOf(surveyChannel, chatChannel))
        }
    }

    /**
     * Returns at once; building and posting happen in the launched coroutine, because the icon and
     * avatar loads through Coil suspend.
     */
    override fun showNotification(notification: NotificationModel) {
        GlobalScope.launch {
            when (notification) {
                is NotificationModel.ChatNotification -> showChatNotification(notification)
                is NotificationModel.SurveyNotification.SurveyStartedNotification -> {
                    showSurveyStartedNotification(notification)
                }
                is NotificationModel.SurveyNotification.SurveyReminderNotification -> {
                    // Carries no large icon and no group summary, and tapping it opens the home
                    // screen through a back stack built from its parent activities.
                    val surveyReminderNotification =
                        NotificationCompat.Builder(context, surveyChannelId)
                            .setLights(ContextCompat.getColor(context, R.color.shyftBlue), 100, 100)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle(context.getString(R.string.survey_reminder_notification_title))
                            .setContentText(context.getString(R.string.survey_reminder_notification_text))
                            .setColor(ContextCompat.getColor(context, R.color.shyftBlue))
                            .setAutoCancel(true)
                            .setContentIntent(
                                TaskStackBuilder.create(context)
                                    .addNextIntentWithParentStack(actions.openHomeIntent(context))
                                    .getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                            )
                            .build()
                    // A fixed id means a new reminder replaces any reminder still shown rather
                    // than stacking.
                    showNotification(SURVEY_REMINDER_NOTIFICATION_ID, surveyReminderNotification)
                }
            }
        }
    }

    override fun dismissOrCancelChatNotifications() {
        // iterate over a copy, removing from the SparseArray shifts the remaining values
        shownNotifications.valueIterator().asSequence().toList().forEach {
            // Only chat entries are cancelled. They are stored under their notificationId, so the
            // same id both cancels the posted notification and removes the map entry.
            if (it is NotificationModel.ChatNotification) {
                val id = it.notificationId
                notificationManager.cancel(id)
                shownNotifications.remove(id)
            }
        }
    }

    override fun dismissOrCancelVideoSurveyNotifications() {
        // iterate over a copy, removing from the SparseArray shifts the remaining values
        shownNotifications.valueIterator().asSequence().toList().forEach {
            // Matches both survey subtypes. Since the reminder is never recorded, only
            // survey-started entries can be found here, and a reminder that is still shown stays
            // visible.
            if (it is NotificationModel.SurveyNotification) {
                val id = it.notificationId
                notificationManager.cancel(id)
                shownNotifications.remove(id)
            }
        }
    }

    /**
     * Posting with an id that is already shown replaces that notification in place.
     */
    private fun showNotification(id: Int, notification: Notification) {
        notificationManager.notify(id, notification)
    }

    /*
    chat notification
     */
    private suspend fun showChatNotification(notification: NotificationModel.ChatNotification) {
        // The notification is built before anything is recorded, so if building throws, the model
        // is neither recorded nor posted.
        val chatNotification = createChatNotificationFrom(notification);
        val id = notification.notificationId
        // Recorded before posting, under the same id that is passed to notify.
        shownNotifications[id] = notification
        showNotification(id, chatNotification)
    }

    private suspend fun createChatNotificationFrom(notification: NotificationModel.ChatNotification): Notification {
        // The shown time comes from the message's dateCreated, while the message inside the style
        // is stamped with the current time.
        val builder = NotificationCompat.Builder(context, chatChannelId)
            .setLights(ContextCompat.getColor(context, R.color.shyftBlue), 100, 100)
            .setLargeIcon(
                ContextCompat.getDrawable(context, R.drawable.ic_notification)!!.let { drawable ->
                    // no large icon when the drawable can't be loaded
                    try {
                        // Coil loads the drawable, and toBitmap scales it to 128 by 128 pixels.
                        // Any failure leaves the large icon unset.
                        Coil.get(drawable).toBitmap(LARGE_ICON_SIZE_PX, LARGE_ICON_SIZE_PX)
                    } catch (e: Exception) {
                        null
                    }
                }
            )
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.shyftBlue))
            .setAutoCancel(true)
            .setWhen(notification.dateCreated!!.toUtcDateInMillis()) // when the message was sent
            .setShowWhen(true) // show notification time
            .setGroupSummary(true)
            .setContentIntent(
                TaskStackBuilder.create(context)
                    .addNextIntentWithParentStack(actions.internalIntent(context, ACTION_OPEN_CHAT))
                    .getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
            .apply {
                // Use NotificationCompat.MessagingStyle to create the notification
                // the sender is shown without an avatar when it can't be loaded
                val avatar = try {
                    // A null senderAvatarUrl throws at the !! and is caught here like a failed
                    // load, so the sender is still shown, just without an icon.
                    IconCompat.createWithBitmap(
                        Coil.get(notification.senderAvatarUrl!!).toBitmap(LARGE_ICON_SIZE_PX, LARGE_ICON_SIZE_PX)
                    )
                } catch (e: Exception) {
                    null
                }

                // The key is the sender id, which lets the system tell senders apart even when
                // they share a display name.
                val senderPerson = Person.Builder()
                    .setName(notification.senderName)
                    .setKey(notification.senderId)
                    .setIcon(avatar)
                    .build()

                // The style holds exactly one message, so each chat notification shows only the
                // latest text, not a conversation history.
                val messagingStyle = NotificationCompat.MessagingStyle(senderPerson)
                messagingStyle.addMessage(
                    notification.messageText,
                    getCurrentUtcDateInMillis(),
                    senderPerson
                )
                // Inside apply, this is the builder, so setBuilder attaches the group-conversation
                // style to the notification that is about to be built.
                messagingStyle.setGroupConversation(true).setBuilder(this)
            }
        return builder.build()
    }

    /*
    survey notification
     */
    private suspend fun showSurveyStartedNotification(notification: NotificationModel.SurveyNotification.SurveyStartedNotification) {
        // from M on, open the permissions screen while the video call permissions are not granted
        val intent =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || KotlinDetector.hasVideoCallPermissions(context)) {
                // Both intents are limited to this app's package and carry the survey id under
                // EXTRA_SURVEY_GUID, so the receiving screen can tell which survey to join.
                Intent(ACTION_OPEN_VIDEO_CALL_VIEW)
                    .setPackage(context.packageName)
                    .putExtra(EXTRA_SURVEY_GUID, notification.surveyId)
            } else {
                Intent(ACTION_SHOW_PERMISSIONS_VIEW)
                    .setPackage(context.packageName)
                    .putExtra(EXTRA_SURVEY_GUID, notification.surveyId)
            }
        // Builds a tappable heads-up notification in the survey channel with a join-video large
        // icon, which is cancelled when tapped.
        val surveyStartedNotification = NotificationCompat.Builder(context, surveyChannelId)
            .setLights(ContextCompat.getColor(context, R.color.shyftBlue), 100, 100)
            .setLargeIcon(
                ContextCompat.getDrawable(context, R.drawable.ic_join_video)!!.let { drawable ->
                    // no large icon when the drawable can't be loaded
                    try {
                        Coil.get(drawable).toBitmap(LARGE_ICON_SIZE_PX, LARGE_ICON_SIZE_PX)
                    } catch (e: Exception) {
                        null
                    }
                }
            )
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.join_survey_notification_title))
            .setContentText(context.getString(R.string.join_survey_notification_text))
            .setColor(ContextCompat.getColor(context, R.color.shyftBlue))
            .setAutoCancel(true)
            .setGroupSummary(true)
            .setContentIntent(
                TaskStackBuilder.create(context).addNextIntentWithParentStack(intent)
                    .getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
            .build()

        // Recorded under the fixed key 2 rather than a model id, so a newer survey-started
        // notification overwrites both the entry and the posted notification.
        shownNotifications[SURVEY_STARTED_NOTIFICATION_ID] = notification
        showNotification(SURVEY_STARTED_NOTIFICATION_ID, surveyStartedNotification)
    }

    private companion object {
        /**
         * Fixed ids for the two survey notifications. Chat notifications use the ids carried by
         * their models.
         */
        const val SURVEY_STARTED_NOTIFICATION_ID = 2
        const val SURVEY_REMINDER_NOTIFICATION_ID = 3

        // width and height of the loaded large icon and avatar bitmaps
        const val LARGE_ICON_SIZE_PX = 128

        /**
         * Custom action strings for the content intents; ACTION_OPEN_CHAT is handed to
         * actions.internalIntent, and the other two build package-scoped intents directly.
         */
        const val ACTION_OPEN_CHAT = "com.dalnotor.shyftnext.chat.open"
        const val ACTION_OPEN_VIDEO_CALL_VIEW = "com.dalnotor.shyftnext.videoCall.open"
        const val ACTION_SHOW_PERMISSIONS_VIEW = "com.dalnotor.shyftnext.perissions.open"
        const val EXTRA_SURVEY_GUID = "survey_guid"
    }
}
