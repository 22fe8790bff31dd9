/*
 * Turns each home-screen destination into an Intent that the caller can start. A caller picks a
 * subclass, fills in its fields, then calls navigateIntent with a Context. Most subclasses build
 * an action-based Intent and set its package to the app's own package, so only components inside
 * this app can receive it. A few subclasses pick between two destinations from a flag or a
 * permission check. Receivers must read the extras under the same string keys written here.
 */
package com.dalnotor.shyftnext.feature.home.presentation

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.os.bundleOf
import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.shyftnext.feature.home.presentation.faqAndTips.FaqAndTipsActivity

sealed class Screen {

    /**
     * The responsible of the build an [Intent] for crossing navigate to a screen into another
     * module.
     *
     * @param context the context ot navigating
     *
     * @return and [Intent] for the destination / screen.
     */
    abstract fun navigateIntent(context: Context): Intent

    //SCHEDULE SURVEY OR START NA FLOW
    data class ScheduleSurvey(
        val transfereeId: String,
        val transfereeEmail: String,
        val transfereeFullName: String?,
        val isNaFlowComplete: Boolean
    ) : Screen() {

        /**
         * When the needs-assessment flow is complete, this opens survey scheduling. Otherwise it
         * sends the user to the needs-assessment flow first, with the same three identity extras.
         */
        override fun navigateIntent(context: Context): Intent {
            // Example: isNaFlowComplete = false leads to the needs_assessment action, with
            // bundle_survey_video_call_date set to false.
            return if (isNaFlowComplete)
                Intent("com.dalnotor.shyftnext.scheduleSurvey.open")
                    .setPackage(context.packageName)
                    .putExtras(
                        bundleOf(
                            "bundle_key_transferee_id" to transfereeId,
                            "bundle_key_email" to transfereeEmail,
                            "bundle_key_full_name" to transfereeFullName,
                        )
                    )
            else
                Intent("com.dalnotor.feature.needs_assessment.open")
                    .setPackage(context.packageName)
                    .putExtras(
                        bundleOf(
                            "bundle_key_transferee_id" to transfereeId,
                            "bundle_key_email" to transfereeEmail,
                            "bundle_key_full_name" to transfereeFullName,
                            "bundle_survey_video_call_date" to false,
                        )
                    )
        }
    }

    //Shipment tracker
    class ShipmentTracker(
        val isGpsTrackerOnboardingFinished: Boolean,
        val trackerId: String
    ) : Screen() {

        /**
         * Both branches carry trackerId under bundle_tracker_id. Only the action differs: the
         * tracker opens directly once onboarding is finished, and the onboarding screen opens
         * before that.
         */
        override fun navigateIntent(context: Context): Intent {
            return if (isGpsTrackerOnboardingFinished)
                Intent("com.dalnotor.shyftnext.gpstracker.open")
                    .setPackage(context.packageName)
                    .putExtra("bundle_tracker_id", trackerId)
            else
                Intent("com.dalnotor.shyftnext.gpstracker.onboarding.open")
                    .setPackage(context.packageName)
                    .putExtra("bundle_tracker_id", trackerId)
        }
    }

    /**
     * Opens the same needs-assessment action as the incomplete ScheduleSurvey branch. Here
     * transfereeEmail may be null, and isSurveyScheduled is passed as
     * bundle_survey_video_call_date.
     */
    data class StartNAFlow(
        val transfereeId: String,
        val transfereeEmail: String?,
        val transfereeFullName: String?,
        val isSurveyScheduled: Boolean
    ) : Screen() {
        override fun navigateIntent(context: Context): Intent =
            Intent("com.dalnotor.feature.needs_assessment.open")
                .setPackage(context.packageName)
                .putExtras(
                    bundleOf(
                        "bundle_key_transferee_id" to transfereeId,
                        "bundle_key_email" to transfereeEmail,
                        "bundle_key_full_name" to transfereeFullName,
                        "bundle_survey_video_call_date" to isSurveyScheduled,
                    )
                )
    }

    /**
     * surveyId goes under survey_guid in both branches, so the permissions screen and the call
     * screen receive the same survey.
     */
    data class VideoCall(val surveyId: String) : Screen() {
        /**
         * On API 23 (M) and above, if KotlinDetector.hasVideoCallPermissions returns false, the
         * permissions screen opens instead. Below API 23 this check is skipped and the call screen
         * always opens.
         */
        override fun navigateIntent(context: Context): Intent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !KotlinDetector.hasVideoCallPermissions(context))
                Intent("com.dalnotor.shyftnext.perissions.open")
                    .setPackage(context.packageName)
                    .putExtra("survey_guid", surveyId)

            else
                Intent("com.dalnotor.shyftnext.videoCall.open")
                    .setPackage(context.packageName)
                    .putExtra("survey_guid", surveyId)
    }

    /**
     * The remaining objects carry no data, so each is a singleton that returns a bare
     * package-scoped action Intent.
     */
    object Chat : Screen() {
        override fun navigateIntent(context: Context): Intent =
            Intent("com.dalnotor.shyftnext.chat.open")
                .setPackage(context.packageName)
    }

    object KnowYourBoxes : Screen() {
        override fun navigateIntent(context: Context): Intent =
            Intent("com.dalnotor.shyftnext.feature.knowyourboxes.open")
                .setPackage(context.packageName)
    }

    object NetworkTest : Screen() {
        override fun navigateIntent(context: Context): Intent =
            Intent("com.dalnotor.shyftnext.networktest.open")
                .setPackage(context.packageName)
    }

    object HowShyftWorks : Screen() {
        override fun navigateIntent(context: Context): Intent =
            Intent("com.dalnotor.shyftnext.feature.faq.how.open")
                .setPackage(context.packageName)
    }

    object VideoFaq : Screen() {
        override fun navigateIntent(context: Context): Intent =
            Intent("com.dalnotor.shyftnext.feature.faq.what.open")
                .setPackage(context.packageName)
    }

    /**
     * Unlike the other destinations, this uses an explicit component, FaqAndTipsActivity, rather
     * than an action string, so no package restriction is needed.
     */
    object FaqAndInformation : Screen() {
        override fun navigateIntent(context: Context): Intent =
            Intent(context, FaqAndTipsActivity::class.java)
    }

    object LifeStyleServices : Screen() {
        override fun navigateIntent(context: Context): Intent =
            Intent("com.dalnotor.shyftnext.feature.lifestyleservices.open")
                .setPackage(context.packageName)
    }

    /**
     * Like the other objects, this adds no extras, so the receiving screen must work without
     * arguments.
     */
    object SurveyHistory : Screen() {
        override fun navigateIntent(context: Context): Intent =
            Intent("com.dalnotor.shyftnext.feature.surveyhistory.open")
                .setPackage(context.packageName)
    }

}
