package com.dalnotor.shyftnext.library.analytics.model

/**
 * eventType is the name handed to FirebaseAnalytics.logEvent. ShyftAnalyticsData ignores
 * ClosedChat's own name and picks chat_first_used or chat_used itself. Events without fields are
 * single objects, so matching them with `is` finds the one instance. Events with fields are data
 * classes, which compare by field values. Adding a subclass with fields needs its own branch in
 * ShyftAnalyticsData, otherwise its fields are dropped and only eventType is sent.
 */
sealed class ShyftEvent(
    val eventType: String?
) {
    /**
     * App has been opened
     */
    object AppOpened : ShyftEvent("app_started")

    /**
     * User has clicked schedule call button
     */
    object ScheduleCallClick : ShyftEvent("schedule_call_clicked")

    /**
     * User has initialized schedule call performing
     */
    object ScheduleCallPerformed : ShyftEvent("video_call_scheduled")

    /**
     * Chat is opened
     */
    object OpenedChat : ShyftEvent("chat_opened")

    /**
     * User has closed chat at least once
     */
    object ClosedChat : ShyftEvent("chat_used")

    /**
     * Chat has been used for the first time
     */
    class FirstUsedChat private constructor() : ShyftEvent("chat_first_used")

    /**
     * Info is opened
     */
    object InfoOpened : ShyftEvent("info_opened")

    /**
     * LifeStyle services are opened
     */
    object ServicesOpened : ShyftEvent("lifestyle_services_opened")

    /**
     * Client has clicked at LifeStyle service
     */
    data class ServiceClicked(val serviceName: String) : ShyftEvent("lifestyle_service_clicked")

    /**
     * Network test has started
     */
    object TestStart : ShyftEvent("Network_Test_Started")

    /**
     * Network test has finished
     */
    object TestEnd : ShyftEvent("Network_Test_Ended")

    /**
     * Feedback has been sent
     */
    abstract class Feedback(val feedbackTag: String?) : ShyftEvent("Feedback_send_key_tag")

    /**
     * Review has been sent
     */
    data class SendReview(val comment: String?, val rating: Int, val surveyGuid: String?) : ShyftEvent("Feedback_send_review")

    /**
     * Event called each time session is ended
     */
    data class SessionDuration(val timeInSeconds: Int) : ShyftEvent("session_duration")

    /**
     * Event called after the GPS tracker is opened by user.
     */
    object GpsTrackerOpened : ShyftEvent("gps_tracker_opened")

    /**
     * Event called after the GPS tracker is closed by user.
     */
    object GpsTrackerClosed : ShyftEvent("gps_tracker_closed")

    /**
     * Event called after the NA flow is started.
     */
    object NaFlowStarted : ShyftEvent("na_flow_started")

    /**
     * Event called after the NA flow is completed and survey is submitted.
     */
    object NaFlowFinished : ShyftEvent("na_flow_finished")

    /**
     * Option to schedule a call is chosen in after moving dialog.
     */
    object AMDScheduleCallClicked : ShyftEvent("amd_schedule_call_click")

    /**
     * Option to handle changes is chosen in after moving dialog.
     */
    object AMDStartNaFlowClicked : ShyftEvent("amd_start_na_flow_click")
}
