/*
 * Lists every screen state of the network test. Each state fixes, in order, whether the done
 * button, the measure button and the answer label are visible, plus an answer string and an info
 * string. The data classes also carry a countdown label, the session, a throwable or a result.
 */
package com.dalnotor.feature.network_test.presentation

import androidx.annotation.StringRes
import com.dalnotor.feature.network_test.R
import com.dalnotor.feature.network_test.presentation.measurment.ConnectionBandwidthMeasurement

/**
 * The three booleans are positional, so swapping them silently changes which controls are shown.
 */
internal sealed class NetworkTestViewState(
    val isDoneButtonVisible: Boolean,
    val isMeasureButtonVisible: Boolean,
    val isAnswerLabelVisible: Boolean,
    @StringRes val answerText: Int,
    @StringRes val infoText: Int
) {
    /**
     * Hides all three controls, so its answer text is never visible.
     */
    object PrepareNetworkTest : NetworkTestViewState(
        false, false, false,
        R.string.network_test_bad_result_answer,
        R.string.network_test_establishing_server_connection
    )

    data class NetworkTestStarted(
        val countdownTimeLabel: String,
        val networkTestSession: NetworkTestSession
    ) : NetworkTestViewState(
        false, false, true,
        R.string.network_test_good_result_answer,
        R.string.network_test_started_info
    )

    /**
     * Has the same flags and texts as NetworkTestStarted and differs only in having no session.
     */
    data class NetworkTestTick(
        val countdownTimeLabel: String
    ) : NetworkTestViewState(
        false, false, true,
        R.string.network_test_good_result_answer,
        R.string.network_test_started_info
    )

    /**
     * Like the other failure states, shows the measure button and hides the done button.
     */
    object NetworkTestNoInternetError : NetworkTestViewState(
        false, true, true,
        R.string.network_test_bad_result_answer,
        R.string.network_test_no_internet_info
    )

    object NetworkTestUnableToLoadTestSessionError : NetworkTestViewState(
            false, true, true,
        R.string.network_test_bad_result_answer,
        R.string.loading_network_test_session_error
    )

    data class NetworkTestError(
        val throwable: Throwable? = null
    ) : NetworkTestViewState(
        false, true, true,
        R.string.network_test_bad_result_answer,
        R.string.network_test_try_again_info
    )

    object NetworkTestPermissionsDenied : NetworkTestViewState(
        false, true, true,
        R.string.network_test_bad_result_answer,
        R.string.network_test_permissions_denied_label
    )

    /**
     * The only state that shows the done button.
     */
    data class NetworkTestGoodResult(
        val videoTestResult: ConnectionBandwidthMeasurement.NetworkTestResult
    ) : NetworkTestViewState(
        true, false, true,
        R.string.network_test_good_result_answer,
        R.string.network_test_good_result_info
    )

    /**
     * Has the same flags as the error states and differs only in its info text and the result it
     * carries.
     */
    data class NetworkTestBadResult(
        val videoTestResult: ConnectionBandwidthMeasurement.NetworkTestResult
    ) : NetworkTestViewState(
        false, true, true,
        R.string.network_test_bad_result_answer,
        R.string.network_test_bad_result_info
    )
}
