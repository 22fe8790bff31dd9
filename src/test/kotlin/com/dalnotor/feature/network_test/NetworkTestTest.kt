/*
 * Runs the network test screen under Robolectric against the local TestBackend and checks what it
 * shows and which frame rate it saves. The tests cover a full run with granted permissions, denied
 * permissions leading to the app settings, a rejected shared key, a start while offline, and the
 * view model's scoring thresholds. Each test boots the app with AppRunner.prepare and
 * TestBackend.start, and tearDown stops both so the next test starts clean. Repositories and the
 * view model are resolved from whichever Koin context is current, and the saved frame rate is read
 * back through the application state repository.
 */
package com.dalnotor.feature.network_test

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.dalnotor.feature.network_test.presentation.NetworkTestActivity
import com.dalnotor.feature.network_test.presentation.NetworkTestViewModel
import com.dalnotor.feature.network_test.presentation.NetworkTestViewState
import com.dalnotor.feature.network_test.presentation.measurment.VideoBandwidthMeasurement
import com.dalnotor.library.core.base.getOrThrow
import com.dalnotor.shyftnext.AppRunner
import com.dalnotor.shyftnext.TestBackend
import com.example.library.repository.ApplicationStateRepository
import kotlinx.android.synthetic.main.activity_speed_test.checkAgainButton
import kotlinx.android.synthetic.main.activity_speed_test.doneButton
import kotlinx.android.synthetic.main.activity_speed_test.tvAnswerLabel
import kotlinx.android.synthetic.main.activity_speed_test.tvDescription
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NetworkTestTest {

    /**
     * Both permissions are always granted or denied together, and the faked permission result
     * below echoes them in this order.
     */
    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    /**
     * A getter rather than a stored value, because Koin is stopped after every test and started
     * again, so each access resolves from the current context.
     */
    private val appState get() = KoinContextHandler.get().get<ApplicationStateRepository>()
    /**
     * Blocks the test thread on the suspend read and unwraps the result with getOrThrow, so the
     * assertions compare a plain Int.
     */
    private fun frameRate() = runBlocking { appState.getFrameRate().getOrThrow("frame rate") }

    @Before
    fun setUp() {
        AppRunner.prepare()
        TestBackend.start()
    }

    @After
    fun tearDown() {
        TestBackend.stop()
        stopKoin()
    }

    /**
     * The implicit action is limited to the app's own package; the cast fails if that action
     * resolves to any other activity.
     */
    private fun open() = AppRunner.start(
        Intent("com.dalnotor.shyftnext.networktest.open").setPackage(AppRunner.app.packageName)
    ) as NetworkTestActivity

    /**
     * Reads the text as a String so it can be compared with string resources.
     */
    private fun NetworkTestActivity.description() = tvDescription.text.toString()

    @Test
    fun loopBackTestOnGrantedPermissionsShowsGoodResultAndSavesFrameRate() {
        // Seeding 1 means the later 15 can only come from this run's result.
        runBlocking { appState.saveFrameRate(1) }
        // Granted before the screen opens, so it has nothing to ask for and goes straight to the
        // test.
        shadowOf(AppRunner.app).grantPermissions(*permissions)
        val activity = open()
        // The answer label's text must end in "s" before the test starts driving the clock.
        assertTrue(AppRunner.waitFor { activity.tvAnswerLabel.text.endsWith("s") })

        // The stats arrive each (looper) second; the receiver drops what comes in its first 500 ms of real time.
        val looper = shadowOf(Looper.getMainLooper())
        // The order matters: 2 looper seconds deliver stats that the receiver drops, the 600 ms
        // sleep passes its real-time window, and the next 30 looper seconds deliver stats it
        // keeps; without the sleep no stats would count.
        looper.idleFor(Duration.ofSeconds(2))
        Thread.sleep(600)
        looper.idleFor(Duration.ofSeconds(30))

        assertTrue(AppRunner.waitFor { activity.doneButton.visibility == View.VISIBLE })
        assertEquals(activity.getString(R.string.network_test_good_result_info), activity.description())
        // A good result saves 15, replacing the seeded 1.
        assertEquals(15, frameRate())

        activity.doneButton.performClick()
        assertTrue(activity.isFinishing)
    }

    /** Answers the permission request the activity started last, as the system's dialog does. */
    private fun NetworkTestActivity.answerPermissionRequest(result: Int) {
        // Under Robolectric the runtime permission request is recorded as an activity started for
        // result; checking the request code proves it is the screen's own request.
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(permissionRequestCode, request.requestCode)
        // These are the extras that Activity reads to call onRequestPermissionsResult; the same
        // result is sent for both permissions.
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result, result)))
    }

    private fun clickDialogButton(which: Int) {
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        // Idling runs whatever the click posted, such as starting settings or updating the text.
        AppRunner.idle()
    }

    @Test
    fun deniedPermissionsOfferSettingsAndCheckAgainAsksAgain() {
        shadowOf(AppRunner.app).denyPermissions(*permissions)
        val activity = open()

        // The first denial shows a dialog whose positive button opens this app's details page in
        // the system settings.
        activity.answerPermissionRequest(PackageManager.PERMISSION_DENIED)
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${activity.packageName}", settings.dataString)

        // "Check again" asks once more; this time the negative button is chosen.
        activity.checkAgainButton.performClick()
        activity.answerPermissionRequest(PackageManager.PERMISSION_DENIED)
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE)
        // After dismissing with the negative button the screen shows the denied label and keeps
        // "check again" visible.
        assertEquals(activity.getString(R.string.network_test_permissions_denied_label), activity.description())
        assertEquals(View.VISIBLE, activity.checkAgainButton.visibility)
    }

    @Test
    fun rejectedApiKeyShowsUnableToLoadSession() {
        // Set before the screen opens, so the session request carries a key the backend rejects.
        KoinContextHandler.get().setProperty("SB_MOBILE_SHARED_SECRET_KEY", "wrong-key")
        shadowOf(AppRunner.app).grantPermissions(*permissions)
        val activity = open()

        assertTrue(AppRunner.waitFor { activity.checkAgainButton.visibility == View.VISIBLE })
        assertEquals(activity.getString(R.string.loading_network_test_session_error), activity.description())
    }

    @Test
    fun offlineShowsNoInternetAndCheckAgainStartsTheTestOnceOnline() {
        val manager = AppRunner.app.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        // The current network info is kept so it can be restored later; setting it to null makes
        // the device look offline.
        @Suppress("DEPRECATION") val network = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        shadowOf(AppRunner.app).grantPermissions(*permissions)
        val activity = open()

        assertTrue(AppRunner.waitFor { activity.checkAgainButton.visibility == View.VISIBLE })
        assertEquals(activity.getString(R.string.network_test_no_internet_info), activity.description())

        // Connectivity comes back before the click, so "check again" can start the test, which
        // hides the button.
        connectivity.setActiveNetworkInfo(network)
        activity.checkAgainButton.performClick()
        assertTrue(AppRunner.waitFor { activity.description() == activity.getString(R.string.network_test_started_info) })
        assertEquals(View.INVISIBLE, activity.checkAgainButton.visibility)
    }

    /** Bandwidth must exceed 150 kbps and loss stay under 3 % for a good result; each passed check buys frame rate. */
    @Test
    fun scoringThresholdsPickResultAndFrameRate() {
        // The view model is driven directly, with no activity.
        val viewModel = KoinContextHandler.get().get<NetworkTestViewModel>()
        // Clearing the live data first makes waitFor wait for the new state instead of returning
        // the previous one at once.
        fun score(bandwidth: Double?, loss: Double): NetworkTestViewState {
            viewModel._testSessionLiveData.value = null
            // A null bandwidth leaves videoMeasurement null, which must yield NetworkTestError.
            viewModel.videoMeasurement = bandwidth?.let {
                // The constructor values are zeros; only the bandwidth and loss set afterwards
                // vary between cases.
                VideoBandwidthMeasurement(0.0, 0, 0, 0).apply { videoBandwidth = it; videoPacketLostRatio = loss }
            }
            // Calling onFinish directly finishes the test without waiting for the timer.
            viewModel.networkTestTimer.onFinish()
            // The wait's result is not asserted; the !! below fails if no state arrived.
            AppRunner.waitFor { viewModel._testSessionLiveData.value != null }
            return viewModel._testSessionLiveData.value!!
        }

        assertTrue(score(150_001.0, 0.029) is NetworkTestViewState.NetworkTestGoodResult)
        assertEquals(15, frameRate())
        // 150,000 is not above the limit but a loss of 0 is under it, so one check passes: bad
        // result, frame rate 7.
        assertTrue(score(150_000.0, 0.0) is NetworkTestViewState.NetworkTestBadResult)
        assertEquals(7, frameRate())
        // The bandwidth passes but 0.03 is not under 3 %, so again one check passes and 7 is
        // saved.
        assertTrue(score(1_000_000.0, 0.03) is NetworkTestViewState.NetworkTestBadResult)
        assertEquals(7, frameRate())
        // Both checks fail, so the frame rate drops to 1.
        assertTrue(score(100.0, 0.5) is NetworkTestViewState.NetworkTestBadResult)
        assertEquals(1, frameRate())
        assertTrue(score(null, 0.0) is NetworkTestViewState.NetworkTestError)
    }
}
