/*
 * Tests the permissions screen, the video call and its two stream classes against the OpenTok
 * sessions that TestBackend serves. Test code plays the surveyor with surveyorJoins, which
 * connects a session and publishes once connected. Every surveyor session is kept in surveyor and
 * disconnected in tearDown, followed by idle so their callbacks run before the backend and Koin
 * stop. The cases check the grant flow into the call: the foreground service and its notification,
 * the heartbeat and archive records in the backend state, and a hang-up that ends in feedback.
 * Other cases cover denials, per-permission button state, the stream classes on their own, and an
 * unknown survey.
 */
package com.dalnotor.feature.videosurvey

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.dalnotor.feature.feedback.presentation.FeedbackActivity
import com.dalnotor.feature.videosurvey.presentation.VideoCallActivity
import com.dalnotor.feature.videosurvey.presentation.VideoCallViewModel
import com.dalnotor.feature.videosurvey.presentation.permissions.PermissionsActivity
import com.dalnotor.feature.videosurvey.presentation.service.VideoService
import com.dalnotor.feature.videosurvey.presentation.videoStream.OpenTokVideoStream
import com.dalnotor.feature.videosurvey.presentation.videoStream.OpenTokVideoStreamApi23
import com.dalnotor.feature.videosurvey.presentation.videoStream.OpenTokVideoStreamListener
import com.dalnotor.shyftnext.AppRunner
import com.dalnotor.shyftnext.TestBackend
import com.dalnotor.shyftnext.TestBackend.SURVEY_ID
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.opentok.android.Stream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VideoSurveyTest {

    private val app get() = AppRunner.app
    /**
     * Every surveyor session a test opens, including both loop rounds of the stream test, so
     * tearDown can disconnect them all.
     */
    private val surveyor = mutableListOf<Session>()
    /**
     * One flag shared by every surveyor session; any stream drop seen by any of them sets it.
     */
    private var surveyorSawDrop = false

    @Before
    fun setUp() {
        AppRunner.prepare()
        TestBackend.start()
    }

    @After
    fun tearDown() {
        surveyor.forEach { it.disconnect() }
        AppRunner.idle()
        TestBackend.stop()
        stopKoin()
    }

    /**
     * Reads the backend's state afresh on each call, so waitFor loops see new records.
     */
    private fun db() = TestBackend.server.state()

    private fun permissionsScreen(guid: String = SURVEY_ID) = AppRunner.start(
        Intent("com.dalnotor.shyftnext.perissions.open").setPackage(app.packageName).putExtra("survey_guid", guid)
    ) as PermissionsActivity

    private fun callScreen(guid: String) = AppRunner.start(
        Intent("com.dalnotor.shyftnext.videoCall.open").setPackage(app.packageName).putExtra("survey_guid", guid)
    ) as VideoCallActivity

    /** The surveyor joins the survey's session from another device: connects and publishes. */
    private fun surveyorJoins(sessionId: String) {
        // The same key string the stream test passes to the stream classes.
        val session = Session.Builder(app, "47120001", sessionId).build()
        session.setSessionListener(object : Session.SessionListener {
            // Publishing only after connecting gives the transferee's side a stream to receive.
            override fun onConnected(session: Session) = session.publish(Publisher.Builder(app).build())
            override fun onDisconnected(session: Session) {}
            override fun onStreamReceived(session: Session, stream: Stream) {}
            override fun onStreamDropped(session: Session, stream: Stream) { surveyorSawDrop = true }
            override fun onError(session: Session, error: OpentokError) {}
        })
        session.connect("surveyor-token")
        surveyor += session
    }

    @Test
    fun grantedPermissionsOpenTheCallWhichShowsTheSurveyorAndEndsInFeedback() {
        val permissions = permissionsScreen()
        // The camera button asks for both permissions. Robolectric shows no system dialog, so the
        // test grants them on the app's shadow and then calls onRequestPermissionsResult itself.
        permissions.findViewById<View>(R.id.btnAllowCameraAccess).performClick()
        val request = shadowOf(permissions).lastRequestedPermission
        assertEquals(listOf(CAMERA, RECORD_AUDIO), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO)
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))

        // nextStarted only returns the intent the permissions screen started; the test has to
        // start the call from it.
        val call = AppRunner.start(AppRunner.nextStarted(permissions)!!) as VideoCallActivity
        val full = call.findViewById<ViewGroup>(R.id.fullStreamContainer)
        val thumbnails = call.findViewById<ViewGroup>(R.id.subscribersContainer)
        // The call has one view in the full container once it is set up.
        assertTrue(AppRunner.waitFor { full.childCount == 1 })
        assertEquals(VideoService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // A started service is not created by itself here, so it is built and started through
        // Robolectric to read its foreground notification.
        val service = Robolectric.buildService(VideoService::class.java).create().startCommand(0, 1).get()
        assertEquals(app.getString(R.string.notification_title), shadowOf(shadowOf(service).lastForegroundNotification).contentTitle)
        // a tap on it returns to the running call, whose intent it doesn't carry
        val tap = shadowOf(shadowOf(service).lastForegroundNotification.contentIntent).savedIntent
        val target = app.packageManager.resolveActivity(tap, 0)!!.activityInfo
        assertEquals(VideoCallActivity::class.java.name, target.name)
        // singleTask makes the tap return to the running instance instead of opening a new call.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode)
        // The call reports a heartbeat that the backend records under the survey id.
        assertTrue(AppRunner.waitFor { db().getAsJsonObject("heartbeats").has(SURVEY_ID) })

        // The surveyor joins the session id that the backend stored for this survey.
        val sessionId = db().getAsJsonObject("surveys").getAsJsonObject(SURVEY_ID)["tokbox_session_id"].asString
        surveyorJoins(sessionId)
        assertTrue(AppRunner.waitFor { thumbnails.childCount == 1 })
        // Once the surveyor is in, an archive record for the same session appears in the backend.
        assertTrue(AppRunner.waitFor { db().getAsJsonObject("archives").has(SURVEY_ID) })
        assertEquals(sessionId, db().getAsJsonObject("archives").getAsJsonObject(SURVEY_ID)["sessionId"].asString)
        val viewModel = ViewModelProvider(call).get(VideoCallViewModel::class.java)
        assertTrue(AppRunner.waitFor { viewModel.feedbackState == VideoCallViewModel.FeedbackState.FEEDBACK_AVAILABLE })

        // Hanging up drops the transferee's stream for the surveyor, stops the service and opens
        // feedback for the same survey while the call finishes.
        call.findViewById<View>(R.id.btnHangUp).performClick()
        assertTrue(AppRunner.waitFor { surveyorSawDrop })
        assertEquals(VideoService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        val feedback = AppRunner.nextStarted(call)!!
        assertEquals(FeedbackActivity::class.java.name, feedback.component!!.className)
        assertEquals(SURVEY_ID, feedback.getStringExtra("survey_guid"))
        assertTrue(call.isFinishing)
    }

    @Test
    fun deniedPermissionsOfferTheAppSettings() {
        val permissions = permissionsScreen()
        // The microphone button asks for RECORD_AUDIO first; both results are denials.
        permissions.findViewById<View>(R.id.btnAllowMicrophoneAccess).performClick()
        val request = shadowOf(permissions).lastRequestedPermission
        assertEquals(RECORD_AUDIO, request.requestedPermissions[0])
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_DENIED, PERMISSION_DENIED))

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The dialog's positive button opens this app's details page in the settings, and the
        // permissions screen stays open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.idle()
        val settings = AppRunner.nextStarted(permissions)!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
        assertFalse(permissions.isFinishing)
    }

    @Test
    fun grantingOnlyThePressedPermissionKeepsTheCallClosed() {
        val permissions = permissionsScreen()
        permissions.findViewById<View>(R.id.btnAllowCameraAccess).performClick()
        val request = shadowOf(permissions).lastRequestedPermission
        shadowOf(app).grantPermissions(CAMERA)
        // Only the camera is granted, so the call does not open and the dialog stays showing.
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED))

        assertFalse(permissions.isFinishing)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun eachAlreadyGrantedPermissionDisablesItsButton() {
        // A permission granted before the screen opens disables its own button and only that one.
        shadowOf(app).grantPermissions(CAMERA)
        val permissions = permissionsScreen()
        AppRunner.idle()
        assertFalse(permissions.findViewById<Button>(R.id.btnAllowCameraAccess).isEnabled)
        assertTrue(permissions.findViewById<Button>(R.id.btnAllowMicrophoneAccess).isEnabled)
    }

    /** Both kinds of call stream (the call screen picks one by Android version), on views like the screen's. */
    @Test
    fun theCallStreamFollowsWhoComesAndGoesAndLeavesNothingBehind() {
        // Every callback is empty; only the views and participant counts are checked.
        val listener = object : OpenTokVideoStreamListener {
            override fun onSessionConnected() {}
            override fun onSessionReconnected() {}
            override fun onSessionReconnecting() {}
            override fun onSessionError() {}
            override fun onFullViewClicked() {}
            override fun startArchive() {}
        }
        // Constructor references run the same steps on both classes; the index gives each round
        // its own session so leftover surveyors from the first round stay out of the second.
        for ((i, kind) in listOf(::OpenTokVideoStreamApi23, ::OpenTokVideoStream).withIndex()) {
            val sessionId = "session-$i"
            val full = FrameLayout(app)
            val thumbnails = LinearLayout(app)
            // hung up while still connecting: the session goes, nothing is published
            kind(app, "47120001", sessionId, full, thumbnails, listener, 15).run { connectToStream("token"); disconnect() }
            AppRunner.idle()
            // With nothing published, no view is left in the full container.
            assertEquals(0, full.childCount)

            // two surveyors are in the call when the transferee joins; the second, shown full, leaves
            surveyorJoins(sessionId)
            surveyorJoins(sessionId)
            AppRunner.idle()
            val stream = kind(app, "47120001", sessionId, full, thumbnails, listener, 15)
            stream.connectToStream("token")
            assertTrue(AppRunner.waitFor { thumbnails.childCount == 2 })
            // Clicking the second thumbnail shows that surveyor full; after that surveyor
            // disconnects, its view is removed from the layout.
            val second = thumbnails.getChildAt(1).apply { performClick() }
            surveyor.last().disconnect()
            assertTrue(AppRunner.waitFor { second.parent == null })
            // Two participants remain after the second surveyor has left.
            assertEquals(2, stream.numberOfParticipants())

            // hanging up and joining again shows the transferee and the first surveyor once each
            stream.disconnect()
            stream.connectToStream("token")
            // After reconnecting there is one thumbnail and one full view, with no copies left
            // from the first connection, and the count is still 2.
            assertTrue(AppRunner.waitFor { thumbnails.childCount == 1 })
            assertEquals(1, full.childCount)
            assertEquals(2, stream.numberOfParticipants())
        }
    }

    @Test
    fun unknownSurveyShowsTheServerErrorAndHangingUpGoesHome() {
        val call = callScreen("no-such-survey")
        // The backend has no such survey, so a server error toast appears and no stream view is
        // added.
        assertTrue(AppRunner.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toaster_server_error) })
        assertEquals(0, call.findViewById<ViewGroup>(R.id.fullStreamContainer).childCount)

        call.findViewById<View>(R.id.btnHangUp).performClick()
        val home = AppRunner.nextStarted(call)!!
        assertEquals("com.dalnotor.shyftnext.feature.home.open", home.action)
        // The flags must be exactly NEW_TASK and CLEAR_TASK, which start home as a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)
    }
}
