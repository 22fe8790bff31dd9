package com.dalnotor.feature.scheduleSurvey.presentation

import android.app.Activity
import android.view.View

/**
 * The target is held as Any, and each subclass casts it back. The constructors only accept
 * ScheduleSurveyActivity, so the casts cannot fail.
 */
internal sealed class ActionClickListener(protected val target: Any) : View.OnClickListener {

    /**
     * Return to the previous screen
     */
    class BackButton(target: ScheduleSurveyActivity) : ActionClickListener(target) {
        override fun onClick(v: View) {
            // Smart-casts target for the call below.
            target as ScheduleSurveyActivity
            target.onBackPressed()
        }
    }

    /**
     * Schedule a reminder for the survey date
     */
    class NotifyMeButton(target: ScheduleSurveyActivity) : ActionClickListener(target) {
        override fun onClick(v: View) {
            target as ScheduleSurveyActivity
            // This throws if the survey has not been scheduled yet, since the reminder date is
            // still unset.
            with(target.scheduleReminderViewModel) {
                onNotifyMeClicked()
            }
        }
    }

    /**
     * Close the screen with a successful result without scheduling a reminder
     */
    class SkipButton(target: ScheduleSurveyActivity) : ActionClickListener(target) {
        override fun onClick(v: View) {
            target as ScheduleSurveyActivity
            target.setResult(Activity.RESULT_OK)
            target.finish()
        }
    }

}
