/*
 * Runs a timed video network test screen: the view model publishes NetworkTestViewState values
 * through observeTestSessionLiveData, and the observer set up in onCreate renders each one and
 * drives an OpenTok video session. A NetworkTestStarted state connects a new stream with the
 * session id and token it carries, tick states update the countdown label, and result and error
 * states disconnect the stream and stop the description animation. While connected, the activity
 * receives subscriber video stats and keeps a bandwidth and packet-loss measurement on the view
 * model. Camera and audio permissions gate each start, with a dialog leading to the app settings
 * when they are refused. Stream listeners are attached on resume, and they are detached on pause
 * and before each disconnect.
 */
package com.dalnotor.feature.network_test.presentation

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.Observer
import com.opentok.android.Session
import com.opentok.android.SubscriberKit
import com.dalnotor.feature.network_test.R
import com.dalnotor.feature.network_test.loadFeature
import com.dalnotor.feature.network_test.presentation.NetworkTestViewState.NetworkTestBadResult
import com.dalnotor.feature.network_test.presentation.NetworkTestViewState.NetworkTestError
import com.dalnotor.feature.network_test.presentation.NetworkTestViewState.NetworkTestGoodResult
import com.dalnotor.feature.network_test.presentation.NetworkTestViewState.NetworkTestNoInternetError
import com.dalnotor.feature.network_test.presentation.NetworkTestViewState.NetworkTestPermissionsDenied
import com.dalnotor.feature.network_test.presentation.NetworkTestViewState.NetworkTestStarted
import com.dalnotor.feature.network_test.presentation.NetworkTestViewState.NetworkTestTick
import com.dalnotor.feature.network_test.presentation.NetworkTestViewState.NetworkTestUnableToLoadTestSessionError
import com.dalnotor.feature.network_test.presentation.NetworkTestViewState.PrepareNetworkTest
import com.dalnotor.feature.network_test.presentation.measurment.VideoBandwidthMeasurement
import com.dalnotor.feature.network_test.presentation.videoStream.OnNetworkTestErrorListener
import com.dalnotor.feature.network_test.presentation.videoStream.OpentokVideoStream
import com.dalnotor.feature.network_test.presentation.videoStream.VideoStream
import com.dalnotor.library.core.platform.analytics.EventAnalytics
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import com.dalnotor.library.core.platform.notificationEvents.InAppNotificationObserver
import com.dalnotor.library.core.platform.notificationEvents.NotificationModel
import com.dalnotor.library.notification.notificationCenter.NotificationCenter
import com.dalnotor.shyftnext.library.analytics.ShyftAnalytics
import com.dalnotor.shyftnext.library.analytics.model.ShyftEvent
import kotlinx.android.synthetic.main.activity_speed_test.*
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * The activity is itself the stats and error listener for its VideoStream, so callbacks from the
 * stream come straight back here.
 */
class NetworkTestActivity : LightColoredSystemBarActivity(), SubscriberKit.VideoStatsListener, SubscriberKit.AudioStatsListener, OnNetworkTestErrorListener {
    companion object {
        @JvmField
        val mandatoryPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Passed with every permission request on this screen and checked in
     * onRequestPermissionsResult, which ignores any other request code.
     */
    val permissionRequestCode = 43962

    /**
     * Set on the first resume that lacks permissions and never reset, so later resumes do not ask
     * again. After that, only the check again button or a NetworkTestStarted state asks.
     */
    private var hasRequestedPermissions = false

    /**
     * Null until a NetworkTestStarted state connects a stream; it is replaced on each start and
     * set back to null in onDestroy.
     */
    private var videoStream: VideoStream? = null

    /**
     * fillAfter keeps the view at the final alpha once the animation ends; stopInfoViewAnimation
     * cancels both animations.
     */
    private val fadeOutAnimation = AlphaAnimation(1f, 0f).apply {
        duration = 1200L
        fillAfter = true
    }

    private val fadeInAnimation = AlphaAnimation(0f, 1f).apply {
        duration = 1000L
        fillAfter = true
    }

    private val logger: EventAnalytics by inject()
    private val observeNotifications: InAppNotificationObserver by inject()
    private val notificationCenter: NotificationCenter by inject()
    /**
     * Internal so that the click listeners in this package can call it and write its live data.
     */
    internal val networkTestViewModel: NetworkTestViewModel by viewModel()
    private val analytics: ShyftAnalytics by inject()

    override val systemBarColor: Int = R.color.white

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speed_test)
        setSupportActionBar(toolbar)
        // Type 0 makes the navigation arrow behave like the back button, which also terminates the
        // stream.
        toolbar.setNavigationOnClickListener(ActivityClickListener(0,this))

        supportActionBar?.also {
            with(it) {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            }
        }

        loadFeature
        checkAgainButton.setOnClickListener(ActivityClickListener(1,this@NetworkTestActivity))
        doneButton.setOnClickListener(ActivityClickListener(2,this@NetworkTestActivity))

        // One observer serves both the chat and the video call notification streams, and null
        // values are skipped.
        val observer: Observer<NotificationModel?> = Observer { notification ->
            notification?.let {
                notificationCenter.showNotification(it)
            }
        }

        observeNotifications.chatNotifications().observe(this, observer)
        observeNotifications.videoCallNotifications().observe(this, observer)

        networkTestViewModel.observeTestSessionLiveData.observe(this, Observer {
            if (it != null) {
                if (it is NetworkTestStarted) {
                    // Permissions are checked again when the test actually starts; without them
                    // the request is repeated instead of connecting.
                    if (checkIfPermissionsAreAllowed(mandatoryPermissions)) {
                        analytics.logEvent(ShyftEvent.TestStart)

                        val token = it.networkTestSession.sessionToken
                        val sessionId = it.networkTestSession.sessionId
                        // The non-null assertion throws if the TOKBOX_API_KEY Koin property is
                        // missing.
                        val apiKey = getKoin().getProperty("TOKBOX_API_KEY")!!

                        // Any earlier stream is disconnected first, so two sessions never report
                        // stats at the same time.
                        videoStream?.terminate()
                        videoStream = connectToVideoStream(apiKey, sessionId, token)

                        if (!fadeInAnimation.hasStarted() && !fadeOutAnimation.hasStarted()) {
                            tvDescription
                        }
                        populateView(it)
                        tvAnswerLabel.text = it.countdownTimeLabel

                    } else {
                        ActivityCompat.requestPermissions(this@NetworkTestActivity, mandatoryPermissions, permissionRequestCode)
                    }
                } else if (it is NetworkTestTick) {
                    populateView(it)
                    tvAnswerLabel.text = it.countdownTimeLabel

                } else if (it is NetworkTestGoodResult) {
                    // Good and bad results share the same teardown and differ only in the texts
                    // and button flags carried by their state.
                    analytics.logEvent(ShyftEvent.TestEnd)

                    videoStream?.terminate()
                    stopInfoViewAnimation()

                    populateView(it)

                } else if (it is NetworkTestBadResult) {
                    analytics.logEvent(ShyftEvent.TestEnd)

                    videoStream?.terminate()
                    stopInfoViewAnimation()

                    populateView(it)

                } else if (it is NetworkTestError) {
                    // Errors raised by the stream itself reach this branch through
                    // onTestNetworkErrorEvent.
                    videoStream?.terminate()
                    stopInfoViewAnimation()
                    populateView(it)
                } else if (it is NetworkTestNoInternetError) {
                    stopInfoViewAnimation()
                    populateView(it)
                } else if (it is NetworkTestPermissionsDenied) {
                    stopInfoViewAnimation()
                    populateView(it)
                } else if (it is PrepareNetworkTest) {
                    tvDescription
                    populateView(it)
                } else if (it is NetworkTestUnableToLoadTestSessionError) {
                    stopInfoViewAnimation()
                    populateView(it)
                }
            }
        })
    }

    /**
     * Disconnects before finishing so the session does not outlive the screen; the toolbar arrow
     * and the done button both end up here.
     */
    override fun onBackPressed() {
        videoStream?.terminate()
        finish()
    }

    override fun onResume() {
        super.onResume()

        // Every resume with permissions granted restarts preparation, so returning from the
        // settings page after granting them starts the test flow.
        if (checkIfPermissionsAreAllowed(mandatoryPermissions)) {
            networkTestViewModel.onPrepareNetworkTest()
        } else if (!hasRequestedPermissions) {
            // Ask for the permissions only on the first resume
            hasRequestedPermissions = true
            ActivityCompat.requestPermissions(this@NetworkTestActivity, mandatoryPermissions, permissionRequestCode)
        }

        // Reattaches the listeners that onPause removed; the safe call covers the time before any
        // stream exists.
        videoStream?.apply {
            setOnVideoStatsListener(this@NetworkTestActivity)
            setOnAudioStatsListener(this@NetworkTestActivity)
            setNetworkTestErrorListener(this@NetworkTestActivity)
            onResume()
        }
    }

    override fun onPause() {
        super.onPause()

        // Listeners are removed before the stream is paused, so no stats or errors are delivered
        // while the activity is paused.
        videoStream?.apply {
            setOnAudioStatsListener(null)
            setOnVideoStatsListener(null)
            setNetworkTestErrorListener(null)
            onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // terminate clears the listeners before disconnecting, and the field is nulled so the
        // stream is not used again.
        videoStream?.terminate()
        videoStream = null
    }

    /**
     * Builds a measurement from each video stats sample and writes the derived values onto the
     * view model's single videoMeasurement, which is created from the first sample.
     */
    override fun onVideoStats(subscriberKit: SubscriberKit, stats: SubscriberKit.SubscriberVideoStats) {

        val newVideoMeasurement = VideoBandwidthMeasurement(
                stats.timeStamp,
                stats.videoBytesReceived,
                stats.videoPacketsLost,
                stats.videoPacketsReceived
        )

        with(networkTestViewModel) {
            if (videoMeasurement == null)
                videoMeasurement = newVideoMeasurement

            // The start time is stamped from the wall clock on the first sample whose stored start
            // is still 0.
            videoMeasurement?.also { measurement ->
                if (measurement.measurementStartTimeInSeconds == 0L) {
                    measurement.measurementStartTimeInSeconds = System.currentTimeMillis() / 1000
                }
                val packetsLostDelta = newVideoMeasurement.packetsLost
                val packetsDelta = newVideoMeasurement.packetsReceived + newVideoMeasurement.packetsLost
                // The loss ratio is lost over lost plus received packets in this sample: 5 lost
                // and 95 received give 5 / 100 = 0.05. With no packets the ratio is 0.0, which
                // avoids dividing by zero.
                measurement.videoPacketLostRatio = if (packetsDelta > 0) packetsLostDelta.toDouble() / packetsDelta else 0.0
                // Elapsed time compares the sample timestamp, converted from milliseconds to
                // seconds, with the stored start in seconds.
                val secondsElapsed = (
                        (newVideoMeasurement.timeStampInMillis / 1000.0) -
                                measurement.measurementStartTimeInSeconds)

                // Bytes times 8 over seconds gives bits per second: 250000 bytes over 5.0 s gives
                // 400000. A zero or negative elapsed time gives 0.0.
                measurement.videoBandwidth = if (secondsElapsed <= 0.0) 0.0 else (newVideoMeasurement.bytesReceived * 8 / secondsElapsed)
            }
        }
    }

    override fun onAudioStats(subscriberKit: SubscriberKit, stats: SubscriberKit.SubscriberAudioStats) {

    }

    /**
     * Stops the countdown and posts NetworkTestError, which the observer in onCreate handles by
     * terminating the stream and showing the error state.
     */
    override fun onTestNetworkErrorEvent(throwable: Throwable?) {
        Timber.e("${NetworkTestActivity::class.java.simpleName} Error thrown: throwable: ${throwable?.message}")

        networkTestViewModel.apply {
            networkTestTimer.cancelTimer()
            _testSessionLiveData.value =
                NetworkTestError(throwable)
        }
    }

    /**
     * Returns false at the first permission that is not granted and true when all are granted; an
     * empty array returns true.
     */
    fun checkIfPermissionsAreAllowed(mandatoryPermissions: Array<String>): Boolean {
        var allPermissionsAllowed = true
        mandatoryPermissions.forEach {
            allPermissionsAllowed =
                PermissionChecker.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
            if (!allPermissionsAllowed) {
                return allPermissionsAllowed
            }
        }
        return allPermissionsAllowed
    }

    /**
     * grantResults.all is true for an empty array, so an empty result goes on to prepare the test
     * just as a grant does.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            val isPermissionAllowed = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (!isPermissionAllowed) {
                // Both outcomes of the rationale check show the same dialog text.
                var showRationale = false
                for (permission in mandatoryPermissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        showRationale = true
                        break
                    }
                }
                if (showRationale)
                    createSettingsDialogWith(getString(R.string.network_test_permissions_rationale))
                else
                    createSettingsDialogWith(getString(R.string.network_test_permissions_rationale))
            } else {
                tvDescription
                // A grant starts preparation at once rather than waiting for the next resume.
                networkTestViewModel.onPrepareNetworkTest()
            }
        }
    }

    /**
     * PermissionDialogClickListener type 0 on the positive button opens the app settings page, and
     * type 1 on the negative button posts NetworkTestPermissionsDenied.
     */
    private fun createSettingsDialogWith(text: String) {
        AlertDialog.Builder(this)
            .setMessage(text)
            .setPositiveButton(getString(R.string.settings_label), PermissionDialogClickListener(0,this))
            .setNegativeButton(getString(R.string.cancel_label), PermissionDialogClickListener(1,this))
            .create().show()
    }

    /**
     * Maps a state onto the screen: its string resources fill the answer and description, and its
     * flags toggle visibility. INVISIBLE rather than GONE keeps each hidden view's space in the
     * layout.
     */
    private fun populateView(it: NetworkTestViewState) {
        tvAnswerLabel.text = getString(it.answerText)
        tvAnswerLabel.visibility = if (it.isAnswerLabelVisible) View.VISIBLE else View.INVISIBLE

        tvDescription.text = getString(it.infoText)
        checkAgainButton.visibility = if (it.isMeasureButtonVisible) View.VISIBLE else View.INVISIBLE
        doneButton.visibility = if (it.isDoneButtonVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Listeners are removed first so that cancelling fires no animation callbacks; then the view's
     * animation is cleared and both animations are cancelled.
     */
    private fun stopInfoViewAnimation() {
        fadeOutAnimation.setAnimationListener(null)
        fadeInAnimation.setAnimationListener(null)

        with(tvDescription) {
            clearAnimation()
        }
        fadeInAnimation.cancel()
        fadeOutAnimation.cancel()
    }

    /**
     * Creates the stream and wires this activity as its listeners. It then builds a Session from
     * the stream's weakly held context, api key and session id, makes the stream the session
     * listener, and connects with the token.
     */
    private fun connectToVideoStream(apiKey: String, sessionId: String, token: String) = OpentokVideoStream(this@NetworkTestActivity, apiKey, sessionId, logger).also {
        it.setOnVideoStatsListener(this@NetworkTestActivity)
        it.setOnAudioStatsListener(this@NetworkTestActivity)
        it.setNetworkTestErrorListener(this@NetworkTestActivity)
        val session = Session(it.contextWeakReference.get(), it.apiKey, it.sessionId)
        it.videoSession = session
        session.setSessionListener(it)
        session.connect(token)
        it.logInformative("Network_Test_Started")
    }

    /**
     * Listeners are cleared before disconnect so that callbacks raised while disconnecting do not
     * reach the activity.
     */
    private fun VideoStream.terminate() {
        setOnAudioStatsListener(null)
        setOnVideoStatsListener(null)
        setNetworkTestErrorListener(null)
        disconnect()
    }
}
