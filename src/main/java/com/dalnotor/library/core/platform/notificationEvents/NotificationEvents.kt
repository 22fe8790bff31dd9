package com.dalnotor.library.core.platform.notificationEvents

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
    override fun publish(notificationModel: NotificationModel) = notificationEvents.postValue(notificationModel)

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
                        // This posts again, so the typed stream fires on a later main-thread pass
                        // than the raw one.
                        NotificationEvents.chatEvents.postValue(t)
                }
                Kind.SURVEY_CALL -> {
                    if (t is NotificationModel.SurveyNotification)
                        NotificationEvents.surveyCallEvents.postValue(t)
                }
            }
        }

        enum class Kind { CHAT, SURVEY_CALL }
    }
}
