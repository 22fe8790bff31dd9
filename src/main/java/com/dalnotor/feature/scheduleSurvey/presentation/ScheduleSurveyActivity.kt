/*
 * Shows a scheduling web page in a WebView and watches each fully loaded URL for a survey date.
 * Once an "invitees" page loads and a date is held, it asks ScheduleSurveyViewModel to schedule
 * the local survey. The OnSurveyScheduled state hands the date to ScheduleSurveyReminderViewModel,
 * logs an analytics event and hides the web view. It then either opens the success screen or shows
 * a confirmation container with Notify Me and Skip buttons. Both view models are created lazily,
 * so the first use after loadFeature is what creates them.
 */
package com.dalnotor.feature.scheduleSurvey.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.dalnotor.feature.scheduleSurvey.R
import com.dalnotor.feature.scheduleSurvey.domain.interactor.ScheduleLocalSurvey
import com.dalnotor.feature.scheduleSurvey.loadFeature
import com.dalnotor.library.core.extensions.argumentOrNull
import com.dalnotor.library.core.extensions.argumentOrThrow
import com.dalnotor.library.core.extensions.showToast
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import com.dalnotor.shyftnext.library.analytics.ShyftAnalytics
import com.dalnotor.shyftnext.library.analytics.model.ShyftEvent

import kotlinx.android.synthetic.main.activity_schedule_survey.*
import kotlinx.android.synthetic.main.activity_schedule_survey.view.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import java.text.ParseException

/**
 * Both exits that set RESULT_OK (a scheduled reminder, or Skip) finish the screen; the
 * success-screen path finishes without setting a result.
 */
class ScheduleSurveyActivity : LightColoredSystemBarActivity() {

    companion object {
        const val defaultCode: Int = 0
    }

    override val systemBarColor: Int get() = R.color.white

    private val transfereeId by argumentOrThrow<String>("bundle_key_transferee_id")
    private val email by argumentOrNull<String>("bundle_key_email")
    private val fullName by argumentOrNull<String>("bundle_key_full_name")

    private val analytics: ShyftAnalytics by inject()

    /**
     * The three launch arguments are read lazily and passed as Koin parameters when this view
     * model is first created.
     */
    private val scheduleSurveyViewModel by viewModel<ScheduleSurveyViewModel> {
        parametersOf(transfereeId, email, fullName)
    }

    /**
     * Public so that ActionClickListener.NotifyMeButton can reach it through the activity.
     */
    val scheduleReminderViewModel by viewModel<ScheduleSurveyReminderViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_survey)
        //region setup toolbar
        toolbar.apply {
            setSupportActionBar(this)
            // The toolbar's navigation icon runs the same back handling as the system back button.
            setNavigationOnClickListener(ActionClickListener.BackButton(this@ScheduleSurveyActivity))
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }
        //endregion setup toolbar

        // Loads the feature's dependencies before the view models are first used
        loadFeature

        //region setup side-effects
        scheduleSurveyViewModel.observeCalendlyWebLink.observe(this@ScheduleSurveyActivity) { webPageViewState ->
            when (webPageViewState) {
                is ScheduleSurveyViewModel.ScheduleSurveyViewState.LoadWebPage -> {
                    // Every LoadWebPage state reconfigures the same web view, replaces its client
                    // and loads the new URL.
                    with(calendlyView) {
                        settings.apply {
                            loadWithOverviewMode = true
                            setSupportZoom(true)
                            javaScriptEnabled = true
                        }
                        // A new client is built for each LoadWebPage state, so isScheduled starts
                        // again at false with every new page URL from the view model.
                        webChromeClient = object : WebChromeClient() {
                            /** Set once the survey is scheduled, so a repeated report schedules nothing more. */
                            private var isScheduled = false

                            override fun onProgressChanged(view: WebView, newProgress: Int) {
                                super.onProgressChanged(view, newProgress)
                                //region check url
                                view.url?.apply {
                                    // Only fully loaded pages are inspected. This callback can
                                    // report 100 more than once for the same page.
                                    val isCompleted = newProgress == 100
                                    if (isCompleted) {
                                        // The survey date is the URL path between the Calendly base URL and the query
                                        val surveyDate = try {
                                            // The URL is taken as base + "/" + P + "?" + Q.
                                            // dropLastWhile removes Q, dropLast(1) removes the
                                            // "?", and removePrefix removes base + "/", leaving P
                                            // to be parsed. A URL with no "?" is reduced to an
                                            // empty string, which fails to parse.
                                            ScheduleSurveyViewModel.dateFormat.parse(
                                                dropLastWhile { it != '?' }
                                                    .dropLast(1)
                                                    .removePrefix(scheduleSurveyViewModel.calendlyBaseUrl + "/")
                                            )
                                        } catch (e: ParseException) {
                                            // A path that is not a date yields null here instead
                                            // of an exception.
                                            null
                                        }
                                        // A page without a parsable date keeps the date captured
                                        // from an earlier page, which the "invitees" check below
                                        // relies on.
                                        if (surveyDate != null) {
                                            scheduleSurveyViewModel.surveyDate = surveyDate
                                        }
                                        // The "invitees" page only schedules, once, if a date was
                                        // captured from an earlier page load; otherwise nothing is
                                        // scheduled.
                                        // surveyDate is lateinit in the view model, so reading it fails until it is set
                                        if (contains("invitees") && !isScheduled && runCatching { scheduleSurveyViewModel.surveyDate }.isSuccess) {
                                            //region scheduleSurveyViewModel.scheduleLocalSurvey
                                            isScheduled = true
                                            // Inside view.url?.apply, this is the current URL
                                            // string, so the handler receives the view model and
                                            // that URL.
                                            scheduleSurveyViewModel.scheduleLocalSurvey(
                                                ScheduleLocalSurvey.Params(
                                                    scheduleSurveyViewModel.surveyDate,
                                                ),
                                                WebLinkRedirectedHandler(
                                                    scheduleSurveyViewModel,
                                                    this
                                                ),
                                            )
                                            //endregion scheduleSurveyViewModel.scheduleLocalSurvey
                                        }

                                    }
                                }
                                //endregion check url
                            }
                        }
                        // The client is attached before loading, so the first page's progress
                        // reports reach it.
                        loadUrl(webPageViewState.webPageUrl)
                    }
                }
                is ScheduleSurveyViewModel.ScheduleSurveyViewState.OnSurveyScheduled -> {
                    scheduleReminderViewModel.surveyDate =
                        webPageViewState.date //provide the survey date for the reminder scheduled from the "Notify Me" button
                    // Logged once for each OnSurveyScheduled state received.
                    with(analytics) {
                        logEvent(ShyftEvent.ScheduleCallPerformed)
                    }
                    with(calendlyView) {
                        // Hiding the web view stops the scheduling page from staying on screen
                        // after success.
                        visibility = View.GONE
                    }
                    with(webPageViewState) {
                        // When the flow is finished, the success screen opens with the survey date
                        // as epoch milliseconds under "bundle_survey_date_key". This activity then
                        // finishes, so back does not return to it.
                        if (isNaFlowFinished) {
                            Intent(
                                /* context = */ this@ScheduleSurveyActivity,
                                /* cls = */ SurveySuccessfullyScheduledActivity::class.java
                            )
                                .putExtra(
                                    "bundle_survey_date_key",
                                    date.time
                                )
                                .also {
                                    startActivity(Intent(it))
                                    finish()
                                }
                        } else {
                            // Otherwise the confirmation container appears, and its title template
                            // is filled with the date and time of the scheduled survey.
                            container.apply {
                                this.visibility = View.VISIBLE
                                titleTextView.text = String.format(
                                    getString(R.string.scheduled_call_title_template_label),
                                    dateFormatter.format(date),
                                    timeFormatter.format(date),
                                )
                            }
                        }
                    }
                }
            }
        }

        // The emitted state is not read. Any emission means the reminder was scheduled, so the
        // screen closes with RESULT_OK.
        scheduleReminderViewModel.notificationLiveData.observe(this@ScheduleSurveyActivity) { state ->
            showToast(R.string.reminder_scheduled_label)
            setResult(Activity.RESULT_OK)
            finish()
        }
        //endregion setup side-effects

        //region listeners

        with(notifyMeButton) {
            // onNotifyMeClicked throws IllegalArgumentException if clicked before an
            // OnSurveyScheduled state has set the reminder view model's surveyDate.
            setOnClickListener(ActionClickListener.NotifyMeButton(this@ScheduleSurveyActivity))
        }

        with(skipButton) {
            setOnClickListener(ActionClickListener.SkipButton(this@ScheduleSurveyActivity))
        }
        //endregion listeners

    }

}
