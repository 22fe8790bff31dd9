/*
 * Runs a timed network test: onPrepareNetworkTest fetches a session, success starts the timer and
 * posts the started state, and each tick posts a countdown label. When the timer finishes, the
 * view model scores videoMeasurement, saves a frame rate and then posts a good or bad result.
 * videoMeasurement is a public var that must be set before the timer finishes, or the finish posts
 * an error state. Every state goes through one MutableLiveData. onCleared stops the timer and both
 * interactors.
 */
package com.dalnotor.feature.network_test.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalnotor.feature.network_test.domain.UnableToLoadTestSession
import com.dalnotor.feature.network_test.domain.interactor.GetNetworkTestSession
import com.dalnotor.feature.network_test.domain.interactor.SaveVideoFrameRate
import com.dalnotor.feature.network_test.domain.model.NetworkTestSessionDomain
import com.dalnotor.feature.network_test.presentation.measurment.VideoBandwidthMeasurement
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.platform.timer.TimerImpl
import kotlin.math.abs

internal class NetworkTestViewModel(
    private val getNetworkTestSession: GetNetworkTestSession,
    private val saveVideoFrameRate: SaveVideoFrameRate
) : ViewModel() {

    /**
     * Used both as the timer length and as the "30s" label in the started state.
     */
    private val testLength = 30
    var videoMeasurement: VideoBandwidthMeasurement? = null
    val networkTestTimer = TimerImpl(testLength.toLong()).also {
        // Turns each tick value into a label such as "12s".
        it.doOnTimerTick = { tickSecond ->
            _testSessionLiveData.value = NetworkTestViewState.NetworkTestTick("${tickSecond}s")
        }
        it.doOnFinish = {
            videoMeasurement?.run {
                // Score: 8 for enough bandwidth, 8 for low packet loss, minus one
                var frameRateScore = if (videoBandwidth > 150000) 8 else 0
                if (videoPacketLostRatio < 0.03) {
                    frameRateScore += 8
                }
                // Both checks pass gives 16 - 1 = 15, one passing gives 7, and neither gives
                // abs(-1) = 1, so the value is always 1, 7 or 15.
                val videoFrameRate = abs(frameRateScore - 1)
                require(videoFrameRate in 1..120) { "Frame rate should be in range between 1 to 120" }
                // The result is posted only from this callback, after the save reports back, and
                // the callback's argument is not examined.
                saveVideoFrameRate(SaveVideoFrameRate.FrameRateParams(videoFrameRate)) {
                    val videoNetworkResult =
                        VideoNetworkTestResult(videoBandwidth, videoPacketLostRatio)
                    // Uses the same thresholds as the score, and both must hold: 200000 bandwidth
                    // with 0.05 loss scores 7 but still gives a bad result.
                    val testResult = videoNetworkResult.bandwidth > 150000 && videoNetworkResult.packetLostRatio < 0.03

                    _testSessionLiveData.value = if (testResult) {
                        NetworkTestViewState.NetworkTestGoodResult(videoNetworkResult)
                    } else {
                        NetworkTestViewState.NetworkTestBadResult(videoNetworkResult)
                    }
                }
            } ?: run {
                // No measurement was set, so an error state is posted with no throwable.
                _testSessionLiveData.value = NetworkTestViewState.NetworkTestError()
            }
        }
    }

    /**
     * Declared after the timer that writes to it, which works only because the timer lambdas run
     * after construction.
     */
    val _testSessionLiveData = MutableLiveData<NetworkTestViewState>()
    val observeTestSessionLiveData = _testSessionLiveData

    override fun onCleared() {
        super.onCleared()

        // Cancelling here keeps timer and interactor callbacks from writing to a cleared view
        // model.
        networkTestTimer.cancelTimer()
        getNetworkTestSession.cancel()
        saveVideoFrameRate.cancel()
    }

    fun onPrepareNetworkTest() {
        _testSessionLiveData.value = NetworkTestViewState.PrepareNetworkTest
        // Clears the previous run's measurement, so a stale one is never scored when the timer
        // finishes.
        videoMeasurement = null
        getNetworkTestSession { response ->
            when (response) {
                is Response.Success -> handleGetTestSessionSuccess(response.value)
                is Response.Failure -> handleGetTestSessionFailure(response.failure)
            }
        }
    }

    private fun handleGetTestSessionSuccess(networkTestSession: NetworkTestSessionDomain) {
        // The timer is started before the started state is posted, so a tick may follow
        // immediately.
        networkTestTimer.startTimer()
        val domainSession = NetworkTestSession(networkTestSession)
        _testSessionLiveData.value =
            NetworkTestViewState.NetworkTestStarted("${testLength}s", domainSession)
    }

    private fun handleGetTestSessionFailure(failure: Failure) {
        // UnableToLoadTestSession is matched before the FeatureFailure branch, and any other
        // FeatureFailure throws an IllegalStateException.
        _testSessionLiveData.value = when (failure) {
            is Failure.NetworkConnection -> NetworkTestViewState.NetworkTestNoInternetError
            is Failure.ServerError -> NetworkTestViewState.NetworkTestUnableToLoadTestSessionError
            is UnableToLoadTestSession -> NetworkTestViewState.NetworkTestUnableToLoadTestSessionError
            is Failure.FeatureFailure -> error("Feature failure should have concrete implementation")
        }
    }
}
