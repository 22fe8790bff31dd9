/*
 * Holds the state of the survey-scheduling screen and exposes it through one LiveData. When
 * constructed, it builds a web scheduling URL from the base URL, the current year and month, and
 * the transferee's id, email and name, and then publishes it as a LoadWebPage state.
 * WebLinkRedirectedHandler later writes an OnSurveyScheduled state into the same mutable LiveData.
 */
package com.dalnotor.feature.scheduleSurvey.presentation

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.library.repository.TransfereeRepository
import com.dalnotor.feature.scheduleSurvey.domain.interactor.ScheduleLocalSurvey
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ScheduleSurveyViewModel(
    val scheduleLocalSurvey: ScheduleLocalSurvey,
    transfereeRepository: TransfereeRepository,
    transfereeData: TransfereeData,
    val calendlyBaseUrl: String
) : ViewModel() {

    /**
     * Computed on first access only; a missing local transferee or a null flag both give false.
     */
    val isNaFlowFinished: Boolean by lazy {
        transfereeRepository.getLocalTransfereeNow()?.isNaFlowCompleted == true
    }

    val calendar: Calendar = Calendar.getInstance()

    // Calendly link prefilled with the current month and the transferee's details
    val calendlyWebUrl =
        StringBuilder(calendlyBaseUrl).apply {
            append("?")
            // Calendar.MONTH is zero-based, so one is added and the result is padded to two
            // digits; for example, a MONTH value of 2 becomes "03".
            append("month=${calendar.get(Calendar.YEAR)}-${"%02d".format(calendar.get(Calendar.MONTH) + 1)}&")
            // A null email leaves the parameter out entirely, and the value is URL-encoded so
            // characters such as "@" and "+" survive in the query.
            transfereeData.transfereeEmail?.let {
                append("email=${URLEncoder.encode(it, "UTF-8")}&")
            }
            append("utm_source=${transfereeData.transfereeId}&")
            append("utm_content=${transfereeData.transfereeId}&")
            // This is the last unconditional parameter, so it has no trailing "&", and the
            // optional name below carries a leading "&" instead.
            append("UtmContent=${transfereeData.transfereeId}")
            transfereeData.transfereeFullName?.let {
                append("&name=${URLEncoder.encode(it, "UTF-8")}")
            }
        }.toString()

    /**
     * Kept public so the redirect handler can post the success state; observers use the read-only
     * observeCalendlyWebLink.
     */
    val _calendlyWebLinkLiveData = MutableLiveData<ScheduleSurveyViewState>()
    val observeCalendlyWebLink: LiveData<ScheduleSurveyViewState> = _calendlyWebLinkLiveData

    lateinit var surveyDate: Date

    /**
     * Initializers run in textual order, so calendlyWebUrl and the LiveData already exist here.
     */
    init {
        _calendlyWebLinkLiveData.value = ScheduleSurveyViewState.LoadWebPage(calendlyWebUrl)
    }

    companion object {
        @SuppressLint("SimpleDateFormat")
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
    }

    sealed class ScheduleSurveyViewState {

        data class LoadWebPage(val webPageUrl: String) : ScheduleSurveyViewState()

        data class OnSurveyScheduled(
            val webLinkUrl: String,
            val date: Date,
            val isNaFlowFinished: Boolean
        ) : ScheduleSurveyViewState() {
            /**
             * Created per state instance on first use, with an English locale so month names do
             * not follow the device locale.
             */
            val dateFormatter by lazy { SimpleDateFormat("dd MMMM", Locale.ENGLISH) }
            val timeFormatter by lazy { SimpleDateFormat("HH:mm", Locale.ENGLISH) }
        }
    }
}
