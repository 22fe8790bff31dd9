package com.dalnotor.library.core.platform.notificationEvents

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dalnotor.library.core.platform.liveData.SingleLiveEvent

/**
 * Process-wide hub: everything published enters one stream and is routed by type into the chat and
 * survey streams.
 */
object NotificationEvents : InAppNotificationPublisher, InAppNotificationObserver {
    private val notificationEvents = SingleLiveEvent<NotificationModel>()
    private val chatEvents = SingleLiveEvent<NotificationModel.ChatNotification>()
    private val surveyCallEvents = SingleLiveEvent<NotificationModel.SurveyNotification>()

    /**
     * A source is only observed while its mediator is active, so routing happens only while a
     * typed stream has active observers.
     */
    init {
        chatEvents.run {
            @Suppress("UNCHECKED_CAST")
            addSource(notificationEvents, NotificationRouter.chatRouter as Observer<NotificationModel>)
        }
        surveyCallEvents.run {
            @Suppress("UNCHECKED_CAST")
            addSource(notificationEvents, NotificationRouter.surveyRouter as Observer<NotificationModel>)
        }
    }

    //Observers
    override fun chatNotifications(): LiveData<NotificationModel.ChatNotification> = chatEvents
    override fun videoCallNotifications(): LiveData<NotificationModel.SurveyNotification> = surveyCallEvents

    //Publishers
    // Each value is set in its own main-thread pass; postValue would keep only the last of the values
    // posted before the main thread runs.
    override fun publish(notificationModel: NotificationModel) {
        Handler(Looper.getMainLooper()).post { notificationEvents.setValue(notificationModel) }
    }

    //Router
    private class NotificationRouter private constructor(val kind: Kind) : Observer<NotificationModel> {
        companion object {
            val chatRouter = NotificationRouter(Kind.CHAT)
            val surveyRouter = NotificationRouter(Kind.SURVEY_CALL)
        }

        // Values of the other type, and null, are ignored.
        override fun onChanged(t: NotificationModel?) {
            when (kind) {
                Kind.CHAT -> {
                    if (t is NotificationModel.ChatNotification)
                        // Routers run on the main thread, so the typed stream is set at once and
                        // keeps every value.
                        NotificationEvents.chatEvents.setValue(t)
                }
                Kind.SURVEY_CALL -> {
                    if (t is NotificationModel.SurveyNotification)
                        NotificationEvents.surveyCallEvents.setValue(t)
                }
            }
        }

        enum class Kind { CHAT, SURVEY_CALL }
    }
}
