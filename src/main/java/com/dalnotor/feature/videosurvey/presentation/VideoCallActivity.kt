/*
 * Runs one video survey call. onCreate wires the call buttons and asks VideoCallViewModel to load
 * the survey. When StartSurvey arrives, startCall builds a VideoStream for the survey's session
 * and connects with its token. After that the stream's callbacks drive the call: a connected
 * session starts VideoService, a joining participant starts archiving and the feedback sync, and
 * reconnect or error events show toasts. videoStream and sessionId stay null until startCall, so
 * the ?. calls skip the stream before then. endCall tears down in order, and back leads there too.
 */
package com.dalnotor.feature.videosurvey.presentation

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.dalnotor.feature.feedback.presentation.FeedbackActivity
import com.dalnotor.feature.videosurvey.R
import com.dalnotor.feature.videosurvey.domain.model.SurveyAndVideoDetailsDomain
import com.dalnotor.feature.videosurvey.loadFeature
import com.dalnotor.feature.videosurvey.presentation.sensors.OrientationListener
import com.dalnotor.feature.videosurvey.presentation.sensors.OrientationSensor
import com.dalnotor.feature.videosurvey.presentation.service.VideoService
import com.dalnotor.feature.videosurvey.presentation.utils.ToastUtils
import com.dalnotor.feature.videosurvey.presentation.videoStream.OpenTokVideoStream
import com.dalnotor.feature.videosurvey.presentation.videoStream.OpenTokVideoStreamApi23
import com.dalnotor.feature.videosurvey.presentation.videoStream.OpenTokVideoStreamListener
import com.dalnotor.feature.videosurvey.presentation.videoStream.VideoStream
import com.dalnotor.library.core.extensions.argumentOrThrow
import com.dalnotor.library.core.extensions.showToast
import com.dalnotor.library.core.platform.base.FullScreenTransparentBarActivity
import kotlinx.android.synthetic.main.activity_video_call.*
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * The video survey call for survey_guid: loads the survey's OpenTok session, publishes the camera,
 * shows whoever joins the session and, on hang up, opens the feedback screen (when its question
 * arrived) or Home.
 */
class VideoCallActivity : FullScreenTransparentBarActivity(), OpenTokVideoStreamListener, OrientationListener {

    /**
     * The view model gets surveyGuid as its Koin parameter, and both are delegates, so the
     * argument is first read when the view model is first used in onCreate.
     */
    private val surveyGuid: String by argumentOrThrow("survey_guid")
    private val videoCallViewModel: VideoCallViewModel by viewModel { parametersOf(surveyGuid) }
    private val sensorManager by lazy { getSystemService(Context.SENSOR_SERVICE) as SensorManager }
    private val orientationSensor by lazy { OrientationSensor(this, this) }
    private val toastUtils = ToastUtils()

    private var videoStream: VideoStream? = null
    private var sessionId: String? = null
    /**
     * Audio starts on and the torch off; each click flips the flag and passes the new value to the
     * stream.
     */
    private var isAudioOn = true
    private var isTorchOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the lazy value loads the feature
        loadFeature
        setContentView(R.layout.activity_video_call)

        btnHangUp.setOnClickListener { endCall() }
        btnSwapCamera.setOnClickListener { videoStream?.swapCamera() }
        btnMute.setOnClickListener {
            isAudioOn = !isAudioOn
            videoStream?.toggleAudio(isAudioOn)
            // The label names the next action: mute while audio is on, unmute while it is off.
            btnMute.setText(if (isAudioOn) R.string.video_call_mute else R.string.video_call_unmute)
        }
        btnTorch.setOnClickListener {
            isTorchOn = !isTorchOn
            videoStream?.toggleTorch(isTorchOn)
        }

        videoCallViewModel.videoCallLiveData.observe(this, Observer { state ->
            when (state) {
                is VideoCallViewModel.VideoCallViewState.StartSurvey -> startCall(state.surveyAndVideoDetailsDomain)
                is VideoCallViewModel.VideoCallViewState.Error -> showToast(state.message)
            }
        })
        videoCallViewModel.loadSurveyDetails()
    }

    private fun startCall(details: SurveyAndVideoDetailsDomain) {
        val survey = details.surveyDomain
        val apiKey: String = get(named("TOK_BOX_KEY"))
        sessionId = survey.tokboxSessionId
        // On API 23 (M) and above the Api23 stream variant is used. Both variants get the same
        // key, session id, the two view containers, this activity as listener and the survey's
        // frame rate.
        videoStream = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            OpenTokVideoStreamApi23(this, apiKey, survey.tokboxSessionId, fullStreamContainer, subscribersContainer, this, details.frameRate)
        } else {
            OpenTokVideoStream(this, apiKey, survey.tokboxSessionId, fullStreamContainer, subscribersContainer, this, details.frameRate)
        }
        videoStream?.connectToStream(survey.tokboxToken)
    }

    /**
     * Disconnects, stops the heartbeat and the ongoing-call notification, then leaves for feedback
     * or Home.
     */
    private fun endCall() {
        // The stream is disconnected and dropped first, so later lifecycle calls find no stream;
        // then the heartbeat and VideoService stop.
        videoStream?.disconnect()
        videoStream = null
        videoCallViewModel.stopHeartBeat()
        stopService(Intent(this, VideoService::class.java))
        // Feedback opens only for FEEDBACK_AVAILABLE. Any other state opens Home through an
        // implicit action limited to this app's package, and NEW_TASK with CLEAR_TASK replaces the
        // whole task, so back can't return to the call.
        if (videoCallViewModel.feedbackState == VideoCallViewModel.FeedbackState.FEEDBACK_AVAILABLE) {
            startActivity(Intent(this, FeedbackActivity::class.java).putExtra("survey_guid", surveyGuid))
        } else {
            startActivity(
                Intent("com.dalnotor.shyftnext.feature.home.open").setPackage(packageName)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
        // finish runs in both branches, so the call screen never stays under the next one.
        finish()
    }

    override fun onBackPressed() = endCall()

    override fun onResume() {
        super.onResume()
        videoStream?.onResume()
        // The orientation listener is registered only while resumed and only if the device has an
        // accelerometer; onPause unregisters it before pausing the stream.
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(orientationSensor, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onPause() {
        sensorManager.unregisterListener(orientationSensor)
        videoStream?.onPause()
        super.onPause()
    }

    override fun onSessionConnected() {
        startService(Intent(this, VideoService::class.java))
    }

    override fun onSessionReconnected() = showToast(R.string.video_call_reconnected)

    override fun onSessionReconnecting() = showToast(R.string.video_call_reconnecting)

    override fun onSessionError() = showToast(R.string.video_call_session_error)

    override fun onFullViewClicked() {
        vCallControls.visibility = if (vCallControls.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * A participant joined: the survey is on, so it is archived and its review question fetched.
     */
    override fun startArchive() {
        // Archiving needs the session id set in startCall; the feedback sync runs even when that
        // id is null.
        sessionId?.let { videoCallViewModel.startArchive(it) }
        videoCallViewModel.syncFeedback()
    }

    /**
     * The screen stays in portrait while autorotate is off: say so when the device turns.
     */
    override fun orientationLocked() {
        // The previous toast is cancelled first, so repeated turns show one toast at a time
        // instead of a queue of them.
        toastUtils.toast?.cancel()
        toastUtils.toast = Toast.makeText(this, R.string.video_call_orientation_locked, Toast.LENGTH_SHORT).apply {
            view?.let { toastUtils.applyTextDesignRecursivly(it) }
            show()
        }
    }
}
