/*
 * Robolectric tests of the GPS tracker onboarding and the tracker screen against the test backend.
 * intent builds implicit intents limited to the app's package, with a tracker id extra. The
 * default TRK-20417 is known to the server and TRK-00000 is not. Tests walk the onboarding steps
 * and check the saved onboarding-finished flag through ApplicationStateRepository. They then check
 * the tracker's itinerary rows, texts, map markers and camera bounds, and the intents it starts
 * for maps and help. Other tests cover a recreated screen and an unknown tracker.
 */
package com.dalnotor.feature.gpstracker

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.feature.gpstracker.presentation.GpsTrackerActivity
import com.dalnotor.library.core.base.getOrThrow
import com.dalnotor.shyftnext.AppRunner
import com.dalnotor.shyftnext.TestBackend
import com.example.library.repository.ApplicationStateRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GpsTrackerTest {

    /**
     * Both getters resolve from Koin on each access, so they use the current test's context.
     * onboardingFinished blocks on reading the configuration and throws if that read fails.
     */
    private val appState get() = KoinContextHandler.get().get<ApplicationStateRepository>()
    private val onboardingFinished get() = runBlocking { appState.getAppConfiguration().getOrThrow("config").isGPSTrackerOnboardingFinished }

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

    private fun intent(action: String, trackerId: String = "TRK-20417") =
        Intent(action).setPackage(AppRunner.app.packageName).putExtra("bundle_tracker_id", trackerId)

    /**
     * Reads a TextView's text below this view. Tests call it on the window's decor view.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun onboardingOpensTrackerWithMarkersItineraryMapsAndHelp() {
        val onboarding = AppRunner.start(intent("com.dalnotor.shyftnext.gpstracker.onboarding.open"))
        val root = onboarding.window.decorView
        assertEquals("Step 1: pack the tracker", root.text(R.id.tvStepLabel))
        // The first tap moves from step 1 to step 2 and shows the later button. The second tap
        // finishes the onboarding, saves the flag and starts the tracker.
        onboarding.findViewById<View>(R.id.btnTrackMyShipment).performClick()
        assertEquals("Step 2: follow your shipment", root.text(R.id.tvStepLabel))
        assertEquals(View.VISIBLE, onboarding.findViewById<View>(R.id.btnDoThisLater).visibility)
        onboarding.findViewById<View>(R.id.btnTrackMyShipment).performClick()
        assertTrue(onboarding.isFinishing)
        assertTrue(onboardingFinished)

        val tracker = AppRunner.start(AppRunner.nextStarted(onboarding)!!) as GpsTrackerActivity
        val rows = tracker.findViewById<RecyclerView>(R.id.rvShipmentItinerary)
        // The itinerary has five rows.
        assertTrue(AppRunner.waitFor { rows.childCount == 5 })
        assertEquals("Larimer St", tracker.window.decorView.text(R.id.tvDeliveryAddress))
        assertEquals("Sep 18, 2020", tracker.window.decorView.text(R.id.tvStartingDate))
        assertEquals("0-4 days left", tracker.window.decorView.text(R.id.tvDaysLeft))
        assertEquals(View.VISIBLE, tracker.findViewById<View>(R.id.rlMapWrapper).visibility)
        // In transit (status 2): the third row is the active one and shows the device's address and time.
        val inTransit = rows.getChildAt(2)
        assertEquals("I-80 W near Des Moines, IA - Sep 20, 01:45 PM", inTransit.text(R.id.tvStatusText))
        val active = ContextCompat.getColor(tracker, R.color.dark_gray_text_color)
        // Only the row at index 2 uses the active header color. A second highlighted row changes
        // this list.
        assertEquals(listOf(false, false, true, false, false), (0 until 5).map {
            rows.getChildAt(it).findViewById<TextView>(R.id.tvStatusHeader).currentTextColor == active
        })

        // Markers are compared in order: the tracker, the origin, then the destination, whose
        // snippet is the delivery address.
        assertEquals(listOf("Your tracker", "Moving from", "Moving to"), tracker.map.markers.map { it.title })
        assertEquals("Larimer St", tracker.map.markers[2].snippet)
        val bounds = tracker.map.camera.bounds
        // The camera bounds' southwest corner is the point the maps intent below opens at.
        assertEquals(39.7617, bounds.southwest.latitude, 1e-9)
        assertEquals(-104.9817, bounds.southwest.longitude, 1e-9)
        assertEquals(41.9177, bounds.northeast.latitude, 1e-9)
        assertEquals(-87.6645, bounds.northeast.longitude, 1e-9)

        // Tapping the address opens Google Maps at the geo point.
        tracker.findViewById<View>(R.id.tvDeliveryAddress).performClick()
        val maps = AppRunner.nextStarted(tracker)!!
        assertEquals(Intent.ACTION_VIEW, maps.action)
        assertEquals(Uri.parse("geo:39.7617,-104.9817"), maps.data)
        assertEquals("com.google.android.apps.maps", maps.`package`)

        // Help reopens the onboarding with the same tracker id.
        tracker.findViewById<View>(R.id.tvHelp).performClick()
        val help = AppRunner.nextStarted(tracker)!!
        assertEquals("com.dalnotor.shyftnext.gpstracker.onboarding.open", help.action)
        assertEquals("TRK-20417", help.getStringExtra("bundle_tracker_id"))
    }

    @Test
    fun doItLaterClosesWithoutFinishingTheOnboarding() {
        val onboarding = AppRunner.start(intent("com.dalnotor.shyftnext.gpstracker.onboarding.open"))
        onboarding.findViewById<View>(R.id.btnTrackMyShipment).performClick()
        // The later button finishes without saving the flag and without starting the tracker.
        onboarding.findViewById<View>(R.id.btnDoThisLater).performClick()
        assertTrue(onboarding.isFinishing)
        assertFalse(onboardingFinished)
        assertEquals(null, AppRunner.nextStarted(onboarding))
    }

    @Test
    fun rotatedTrackerDrawsItsNewMapAndOpensMapsOnlyOnATap() {
        val controller = Robolectric.buildActivity(GpsTrackerActivity::class.java, intent("com.dalnotor.shyftnext.gpstracker.open")).setup()
        assertTrue(AppRunner.waitFor { controller.get().map.markers.size == 3 })
        // The recreated activity draws its own map, so the wait checks the new instance's markers.
        controller.recreate()
        assertTrue(AppRunner.waitFor { controller.get().map.markers.size == 3 })
        assertEquals("Larimer St", controller.get().window.decorView.text(R.id.tvDeliveryAddress))

        controller.get().findViewById<View>(R.id.tvDeliveryAddress).performClick()
        assertEquals(Intent.ACTION_VIEW, AppRunner.nextStarted(controller.get())!!.action)
        controller.recreate()
        assertTrue(AppRunner.waitFor { controller.get().map.markers.size == 3 })
        // After a second recreate no intent is started, so the earlier tap is not replayed.
        assertEquals(null, AppRunner.nextStarted(controller.get()))
    }

    @Test
    fun finishedOnboardingClosesOnNextAndBackStepsBack() {
        // The flag is saved before the onboarding opens.
        appState.finishGPSTrackerOnboarding()
        val onboarding = AppRunner.start(intent("com.dalnotor.shyftnext.gpstracker.onboarding.open"))
        AppRunner.waitFor(500) { false } // the view model reads the saved flag in the background
        val next = onboarding.findViewById<TextView>(R.id.btnTrackMyShipment)
        next.performClick()
        // With the flag saved, step 2 labels the button Track my shipment and hides the later
        // button.
        assertEquals("Track my shipment", next.text.toString())
        assertEquals(View.INVISIBLE, onboarding.findViewById<View>(R.id.btnDoThisLater).visibility)
        // Back steps from 2 to 1 instead of closing.
        onboarding.onBackPressed()
        assertEquals("Step 1: pack the tracker", onboarding.window.decorView.text(R.id.tvStepLabel))
        assertFalse(onboarding.isFinishing)
        next.performClick()
        next.performClick()
        assertTrue(onboarding.isFinishing)
        // Finishing an onboarding that was already finished starts no tracker.
        assertEquals(null, AppRunner.nextStarted(onboarding))
    }

    @Test
    fun unknownTrackerShowsErrorAndCloses() {
        val tracker = AppRunner.start(intent("com.dalnotor.shyftnext.gpstracker.open", "TRK-00000")) as GpsTrackerActivity
        // An unknown tracker closes the screen, shows the data error toast and draws no markers.
        assertTrue(AppRunner.waitFor { tracker.isFinishing })
        assertEquals(tracker.getString(R.string.error_failed_to_retrieve_data), ShadowToast.getTextOfLatestToast())
        assertTrue(tracker.map.markers.isEmpty())
    }
}
