/*
 * Describes the survey action button states. Each subtype fixes a label string, background, text
 * colour and icon resource, plus a tag. text(context) resolves the label from resources, and the
 * pending state overrides it to insert its formatted date.
 */
package com.dalnotor.feature.chat.presentation

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalnotor.feature.chat.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * tag falls back to "no_action_tag" when a subtype passes none, as SurveyEndedAction,
 * HideSurveyAction and PendingSurveyAction do. Only the join and schedule states set their own
 * tag.
 */
sealed class SurveyActionViewState(
    @StringRes val messageRes: Int,
    @DrawableRes val backgroundDrawable: Int,
    @ColorRes val textColor: Int,
    @DrawableRes val iconRes: Int,
    val tag: String? = "no_action_tag"
) {
    open fun text(context: Context): String = context.getString(messageRes)

    data class JoinSurveyAction(
        val surveyId: String
    ) : SurveyActionViewState(
        messageRes = R.string.action_join_survey,
        backgroundDrawable = R.drawable.green_round_corner_background,
        textColor = R.color.white,
        iconRes = R.drawable.ic_video_white,
        tag = "join_survey_tag"
    )

    /**
     * Carries the same resources and default tag as HideSurveyAction, so the two render
     * identically and differ only by type.
     */
    object SurveyEndedAction : SurveyActionViewState(
        messageRes = R.string.action_survey_history,
        backgroundDrawable = R.drawable.white_round_corner_background,
        textColor = R.color.white,
        iconRes = R.drawable.ic_video_white
    )

    object ScheduleSurveyAction: SurveyActionViewState(
        messageRes = R.string.action_schedule_survey,
        backgroundDrawable = R.drawable.blue_round_corner_background,
        textColor = R.color.white,
        iconRes = R.drawable.ic_video_white,
        tag = "schedule_survey_tag"
    )

    object HideSurveyAction: SurveyActionViewState(
        messageRes = R.string.action_survey_history,
        backgroundDrawable = R.drawable.white_round_corner_background,
        textColor = R.color.white,
        iconRes = R.drawable.ic_video_white
    )

    // Action with date to be displayed.
    data class PendingSurveyAction(
        val surveyDate: Date,
    ) : SurveyActionViewState(
        messageRes = R.string.action_pending_survey,
        backgroundDrawable = R.drawable.white_round_corner_background,
        textColor = R.color.pendingSurveyTextColor,
        iconRes = R.drawable.ic_video_grey
    ) {
        // The label resource is used as a format string, and the formatted date fills its
        // placeholder.
        override fun text(context: Context): String {
            return String.format(
                context.getString(messageRes),
                format.format(surveyDate)
            )
        }

        companion object {
            /**
             * Locale.ENGLISH keeps weekday and month abbreviations in English whatever the device
             * locale. The day is not zero-padded and the year has four digits. The instance is
             * shared by every PendingSurveyAction.
             */
            val format = SimpleDateFormat("EEE, MMM d, yyyy", Locale.ENGLISH)
        }
    }
}
