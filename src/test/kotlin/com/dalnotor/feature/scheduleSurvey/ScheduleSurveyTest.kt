/*
 * Tests the survey scheduling screen, whose WebView shows a booking site served by TestBackend.
 * The test plays the WebView's part: it fetches each page with OkHttp, follows the first link, and
 * reports full loads to the screen's WebChromeClient. The cases cover booking after a finished
 * needs assessment (the date is saved, a success screen follows, a reminder alarm fires ten
 * minutes early and posts a notification), booking with the assessment unfinished (confirmation in
 * place, skip sets no alarm), and reaching the booked page with no dated page shown before it. The
 * default time zone is pinned to UTC in setUp and restored in tearDown so that formatted dates
 * match.
 */
package com.dalnotor.feature.scheduleSurvey

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.dalnotor.feature.scheduleSurvey.presentation.ScheduleSurveyViewModel
import com.dalnotor.feature.scheduleSurvey.presentation.SurveySuccessfullyScheduledActivity
import com.dalnotor.shyftnext.AppRunner
import com.dalnotor.shyftnext.TestBackend
import com.example.library.repository.TransfereeEntity
import com.example.library.repository.TransfereeRepository
import kotlinx.coroutines.runBlocking
import nl.dionsegijn.konfetti.KonfettiView
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ScheduleSurveyTest {

    /**
     * Resolved on each access because Koin is restarted for every test; the !! fails if the
     * property is missing.
     */
    private val base get() = KoinContextHandler.get().getProperty("PROD_CALENDLY_URL")!!
    /**
     * Captured when the instance is built, before setUp switches the zone, so tearDown can put
     * back the zone the JVM had.
     */
    private val savedZone = TimeZone.getDefault()
    private val transferees get() = KoinContextHandler.get().get<TransfereeRepository>()
    /**
     * The alarm manager's shadow, used to read which alarm the screen scheduled.
     */
    private val alarms get() = shadowOf(AppRunner.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Before
    fun setUp() {
        // The zone is set before the app is prepared.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        AppRunner.prepare()
        TestBackend.start()
    }

    @After
    fun tearDown() {
        TestBackend.stop()
        stopKoin()
        TimeZone.setDefault(savedZone)
    }

    /**
     * Saves a transferee with the given naFlowCompleted flag, then opens the screen with the same
     * id, email and name passed as extras.
     */
    private fun openBooking(naFlowCompleted: Boolean, email: String = "a@b.c", name: String = "Ann"): Activity {
        runBlocking {
            transferees.saveTransferee(TransfereeEntity("t-1", "s-1", email, name, null, "us", "session",
                null, null, null, false, null, naFlowCompleted))
        }
        return AppRunner.start(Intent("com.dalnotor.shyftnext.scheduleSurvey.open").setPackage(AppRunner.app.packageName)
            .putExtra("bundle_key_transferee_id", "t-1").putExtra("bundle_key_email", email)
            .putExtra("bundle_key_full_name", name))
    }

    /**
     * The WebView's part: fetches [url] as the WebView would, tells the screen the page finished
     * loading (unless it is not [shown]) and returns the page's first link, made absolute.
     */
    private fun open(activity: Activity, url: String, shown: Boolean = true): String? {
        // The url doubles as the assertion message, so a failure names the page; use closes the
        // response after the body is read.
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
            assertEquals(url, 200, it.code)
            it.body!!.string()
        }
        if (shown) {
            val web = activity.findViewById<WebView>(R.id.calendlyView)
            // Loading the url makes it the WebView's lastLoadedUrl, which book reads back as the
            // current page.
            web.loadUrl(url)
            // Progress 100 is the full-load signal the screen listens for.
            shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        }
        // Only the first href counts; it is resolved against the page's own url, so a relative
        // "/slot?x" on the base host becomes an absolute address. Null when the page has no link.
        return Regex("href=\"([^\"]+)\"").find(page)?.let { url.toHttpUrl().resolve(it.groupValues[1]).toString() }
    }

    /** Picks the month's first free slot and books it; returns the slot's time. */
    private fun book(activity: Activity, vararg between: String): Date {
        // The month page is whatever the screen itself loaded at start.
        val month = shadowOf(activity.findViewById<WebView>(R.id.calendlyView)).lastLoadedUrl
        val slotPage = open(activity, month)!!
        val bookLink = open(activity, slotPage)!!
        // Any extra pages are opened after the slot page and before the booked page, in the order
        // given.
        between.forEach { open(activity, it) }
        open(activity, bookLink)
        // The slot time is the path segment between "base/" and the query, parsed with the view
        // model's own format.
        val slot = ScheduleSurveyViewModel.dateFormat.parse(slotPage.substringAfter("$base/").substringBefore("?"))
        // single() fails unless the backend holds exactly one booking.
        val booking = TestBackend.server.state()["bookings"].asJsonArray.single().asJsonObject
        // The backend's booking must carry the email and name from the intent and the same instant
        // as the slot.
        assertEquals(listOf(activity.intent.getStringExtra("bundle_key_email"), activity.intent.getStringExtra("bundle_key_full_name"), slot), listOf(booking["email"].asString, booking["name"].asString,
            ScheduleSurveyViewModel.dateFormat.parse(booking["date"].asString)))
        return slot
    }

    @Test
    fun bookedDateIsSavedCelebratedAndRemindedTenMinutesBefore() {
        val booking = openBooking(naFlowCompleted = true)
        val loaded = shadowOf(booking.findViewById<WebView>(R.id.calendlyView)).lastLoadedUrl
        // The month page url must carry the email percent-encoded ("@" becomes %40), the
        // transferee id in all three utm fields, and the name.
        assertTrue(loaded, loaded.matches(Regex(
            "$base\\?month=\\d{4}-\\d{2}&email=a%40b.c&utm_source=t-1&utm_content=t-1&UtmContent=t-1&name=Ann")))

        val chosen = book(booking)
        // the booked page reports its full load once more
        val web = booking.findViewById<WebView>(R.id.calendlyView)
        // This second full-load report for the booked page is what lets the screen save the date
        // and finish.
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        assertTrue(AppRunner.waitFor { booking.isFinishing })
        assertEquals(chosen, transferees.getLocalTransfereeNow()!!.surveyScheduledDate)
        // Exactly one screen is started; the 500 ms wait shows no second start follows.
        val next = AppRunner.nextStarted(booking)!!
        assertEquals(SurveySuccessfullyScheduledActivity::class.java.name, next.component!!.className)
        assertFalse(AppRunner.waitFor(500) { AppRunner.nextStarted(booking) != null })

        val success = AppRunner.start(next)
        // Formatted in the default zone, which setUp set to UTC.
        assertEquals("Your video survey is scheduled for " + SimpleDateFormat("MMM dd, yyyy 'at' HH:mm").format(chosen),
            success.findViewById<TextView>(R.id.end_call_scheduled_title_call_date).text.toString())
        assertTrue(success.findViewById<KonfettiView>(R.id.viewKonfetti).isActive())

        success.findViewById<View>(R.id.survey_scheduled_notify_me_btn).performClick()
        assertTrue(AppRunner.waitFor { success.isFinishing })
        assertEquals("Reminder scheduled", ShadowToast.getTextOfLatestToast())
        // The reminder uses RTC_WAKEUP and fires 10 × 60,000 ms before the slot, so a 14:00
        // booking triggers at 13:50.
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(chosen.time - 10 * 60_000, alarm.triggerAtTime)

        // Firing the alarm's PendingIntent must post notification 3, whose tap opens the home
        // screen's action.
        alarm.operation!!.send()
        val notifications = shadowOf(AppRunner.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertTrue(AppRunner.waitFor { notifications.getNotification(3) != null })
        val tap = shadowOf(notifications.getNotification(3).contentIntent).savedIntents.last()
        assertEquals("com.dalnotor.shyftnext.feature.home.open", tap.action)
    }

    @Test
    fun unfinishedNeedsAssessmentConfirmsInPlaceKeepsTheDateAndSkipSetsNoAlarm() {
        // An email with "+" and a name with "&" must still reach the backend unchanged, as book
        // checks.
        val booking = openBooking(naFlowCompleted = false, email = "ann+move@b.c", name = "Ann & Bo")
        // back on the month page, whose address holds no date, before booking the slot
        val chosen = book(booking, shadowOf(booking.findViewById<WebView>(R.id.calendlyView)).lastLoadedUrl)
        val container = booking.findViewById<View>(R.id.container)
        // With the assessment unfinished the screen confirms in place: the container appears and
        // the WebView is hidden.
        assertTrue(AppRunner.waitFor { container.visibility == View.VISIBLE })
        assertEquals(View.GONE, booking.findViewById<View>(R.id.calendlyView).visibility)
        // The title uses an English day-and-month format without the year, in UTC.
        assertEquals("Your video survey is booked for " + SimpleDateFormat("dd MMMM 'at' HH:mm", Locale.ENGLISH).format(chosen),
            booking.findViewById<TextView>(R.id.titleTextView).text.toString())
        assertEquals(chosen, transferees.getLocalTransfereeNow()!!.surveyScheduledDate)

        // Skip finishes with RESULT_OK and never schedules the reminder.
        booking.findViewById<View>(R.id.skipButton).performClick()
        assertTrue(booking.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(booking).resultCode)
        assertNull(alarms.nextScheduledAlarm)
    }

    @Test
    fun bookingPageWithNoDateSeenBeforeSchedulesNothing() {
        val booking = openBooking(naFlowCompleted = true)
        val slotPage = open(booking, shadowOf(booking.findViewById<WebView>(R.id.calendlyView)).lastLoadedUrl)!!
        // the slot page never reports its full load, so the booked page is the first with a date in reach
        open(booking, open(booking, slotPage, shown = false)!!)
        // Nothing is saved and the screen stays open for the 500 ms window.
        assertFalse(AppRunner.waitFor(500) { booking.isFinishing })
        assertNull(transferees.getLocalTransfereeNow()!!.surveyScheduledDate)
    }
}
