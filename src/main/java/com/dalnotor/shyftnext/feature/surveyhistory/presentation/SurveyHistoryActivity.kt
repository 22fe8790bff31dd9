/*
 * Shows the survey history list and turns actions on its rows into dial, SMS and video-view
 * intents. The activity passes itself to the adapter as the OnSurveyItemAction listener, so row
 * callbacks come back here. One LiveData observer renders each SurveyHistoryViewState from the
 * view model: a list refills the adapter, LoadVideo opens the video address, and any error shows
 * its message in a Snackbar. onUploadVideo writes states straight into the view model's mutable
 * LiveData and relies on that observer, registered in onCreate, to act on them. Chat and
 * video-call notifications from the injected observer go to the view model's notification center.
 */
package com.dalnotor.shyftnext.feature.surveyhistory.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import com.dalnotor.library.core.platform.notificationEvents.InAppNotificationObserver
import com.dalnotor.library.core.platform.notificationEvents.NotificationModel
import com.dalnotor.shyftnext.feature.surveyhistory.R
import com.dalnotor.shyftnext.feature.surveyhistory.loadFeature
import com.dalnotor.shyftnext.feature.surveyhistory.presentation.model.SurveyModel

import kotlinx.android.synthetic.main.activity_survey_history.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * Activity that displays the survey history list.
 * Extend LightColoredSystemBarActivity to change the Color to white in the system bar
 */

class SurveyHistoryActivity : LightColoredSystemBarActivity(), OnSurveyItemAction {

    val surveyHistoryViewModel: SurveyHistoryViewModel by viewModel()
    /**
     * The adapter calls back into this activity for each row action through the onClick listener
     * given here.
     */
    private val surveyAdapter: SurveyHistoryAdapter = SurveyHistoryAdapter(onClick = this)
    /**
     * Koin resolves this base by its qualifier. The LoadVideo branch appends the survey guid to it
     * unchanged, so a base B and a guid g give the address Bg; any separator must already end the
     * base.
     */
    private val uploadBaseUrl by inject<String>(named("SURVEY_UPLOAD_URL"))
    private val observeNotifications by inject<InAppNotificationObserver>()



    override val systemBarColor: Int = R.color.white

    /**
     * In the onCreate, create the specific viewModel presentation for this class and
     * the status value changes.
     * Use the feature extension.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_survey_history)
        // Reading the lazy value loads the feature once
        loadFeature
        setSupportActionBar(activity_survey_history_toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }

        activity_survey_history_toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        activity_survey_history_recycler_view.apply {
            adapter = surveyAdapter
            layoutManager = LinearLayoutManager(this@SurveyHistoryActivity)
        }

        // One observer serves both notification streams, hence the Any? type. A null value is
        // skipped, and a value of any other type would fail the cast.
        val onShowNotifications = Observer<Any?> {
            (it as NotificationModel?)?.also {
                surveyHistoryViewModel.notificationCenter.showNotification(it)
            }
        }

        observeNotifications.chatNotifications().observe(this, onShowNotifications )
        observeNotifications.videoCallNotifications().observe(this, onShowNotifications )

        surveyHistoryViewModel.surveyHistoryViewState.observe(this, Observer {
            it?.let {

                when (it) {
                    is SurveyHistoryViewModel.SurveyHistoryViewState.SurveyHistoryList -> {
                        // Clearing and then adding replaces the whole list rather than merging it.
                        // With no diffing, notifyDataSetChanged is what redraws every row.
                        surveyAdapter.surveyItems.clear()
                        surveyAdapter.surveyItems.addAll(it.surveyList)
                        surveyAdapter.notifyDataSetChanged()
                    }
                    is SurveyHistoryViewModel.SurveyHistoryViewState.LoadVideo -> {
                        var videoUrl = uploadBaseUrl + it.survey.guid
                        // ACTION_VIEW hands the address to whichever installed app handles it.
                        val intentViewVideo = Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl))
                        startActivity(intentViewVideo)
                    }
                    is SurveyHistoryViewModel.SurveyHistoryViewState.Error -> {
                        // All three error kinds show their own messageRes the same way.
                        when (it) {
                            is SurveyHistoryViewModel.SurveyHistoryViewState.Error.ServerError -> {
                                showMessage(it.messageRes)
                            }
                            is SurveyHistoryViewModel.SurveyHistoryViewState.Error.NoSurveyFound -> {
                                showMessage(it.messageRes)
                            }
                            is SurveyHistoryViewModel.SurveyHistoryViewState.Error.NoConnection -> {
                                showMessage(it.messageRes)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.survey_history_toolbar_menu, menu)
        return true
    }

    /**
     * A group or phone number that is null does nothing, with no message. ACTION_DIAL only fills
     * in the dialer; it does not place the call.
     */
    override fun onDialPhoneNumber(survey: SurveyModel) {
        val phoneNumber = survey.group?.defaultPhoneNumber
        phoneNumber?.let {
            val dialIntent = Intent(Intent.ACTION_DIAL)
                    .setData(Uri.parse("tel:$phoneNumber"))
            startActivity(dialIntent)
        }
    }

    override fun onNoPhoneNumber(@StringRes messageRes: Int) {
        showMessage(messageRes)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_wifi -> {
                // The implicit action is limited to this app's package, so only a component of
                // this app can receive it.
                Intent("com.dalnotor.shyftnext.networktest.open")
                        .setPackage(packageName)
                        .also { startActivity(it) }
                true
            }

            R.id.action_faq -> {
                Intent("com.dalnotor.shyftnext.feature.faq.what.open")
                        .setPackage(packageName)
                        .also { startActivity(it) }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }


    override fun onSendTextMessage(survey: SurveyModel) {
        val phoneNumber = survey.group?.defaultPhoneNumber
        phoneNumber?.let {
            // The smsto scheme opens a messaging app addressed to the number. As with dialing, a
            // null number is ignored.
            val messagingIntent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("smsto:$phoneNumber"))
            startActivity(messagingIntent)
        }
    }

    override fun onUploadVideo(survey: SurveyModel) {
        // The list state is put back once the video or message is shown, so a recreated screen
        // gets the list again and does not repeat them.
        val listState = surveyHistoryViewModel._surveyHistoryState.value
        // Connectivity is read at the moment of the tap, not cached.
        when(surveyHistoryViewModel.actions.networkHandler.isConnected){
            true -> {
                // setValue on the main thread reaches an active observer at once. The intent or
                // message is therefore handled before the list state is restored below.
                surveyHistoryViewModel._surveyHistoryState.value = SurveyHistoryViewModel.SurveyHistoryViewState.LoadVideo(survey)
            }
            false -> {
                surveyHistoryViewModel._surveyHistoryState.value = SurveyHistoryViewModel.SurveyHistoryViewState.Error.NoConnection()
            }
        }
        // If the saved state was null, the observer's let ignores it and the adapter keeps its
        // rows.
        surveyHistoryViewModel._surveyHistoryState.value = listState
    }

    fun showMessage(@StringRes messageRes: Int) {
        val messageStr: String = getString(messageRes)
        // The Snackbar is anchored to the root layout view and stays for the long duration.
        Snackbar.make(activity_survey_history, messageStr, Snackbar.LENGTH_LONG).show()
    }
}
