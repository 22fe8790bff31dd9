package com.dalnotor.feature.scheduleSurvey

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.dalnotor.feature.scheduleSurvey.presentation.SurveySuccessfullyScheduledActivity
import com.dalnotor.shyftnext.AppRunner
import com.example.library.repository.TransfereeEntity
import com.example.library.repository.TransfereeRepository
import kotlinx.coroutines.runBlocking
import nl.dionsegijn.konfetti.KonfettiView
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ScheduleSurveyTest {

    private val base = "http://127.0.0.1:8089/booking"
    private val chosen = Date(1904301000000L) // 2030-05-06T14:30:00+02:00
    // The booking site writes the offset as +02:00, which Android's "ZZZZZ" reads; the host JVM's
    // SimpleDateFormat (used under Robolectric) reads only +0200.
    private val datePage = "$base/2030-05-06T14:30:00+0200?month=2030-05"
    private val savedZone = TimeZone.getDefault()
    private val transferees get() = KoinContextHandler.get().get<TransfereeRepository>()
    private val alarms get() = shadowOf(AppRunner.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        AppRunner.prepare()
    }

    @After
    fun tearDown() {
        stopKoin()
        TimeZone.setDefault(savedZone)
    }

    private fun openBooking(naFlowCompleted: Boolean): Activity {
        runBlocking {
            transferees.saveTransferee(TransfereeEntity("t-1", "s-1", "a@b.c", "Ann", null, "us", "session",
                null, null, null, false, null, naFlowCompleted))
        }
        return AppRunner.start(Intent("com.dalnotor.shyftnext.scheduleSurvey.open").setPackage(AppRunner.app.packageName)
            .putExtra("bundle_key_transferee_id", "t-1").putExtra("bundle_key_email", "a@b.c")
            .putExtra("bundle_key_full_name", "Ann"))
    }

    /** The booking page's part: the WebView is sent to [url] and the page finishes loading. */
    private fun redirect(activity: Activity, url: String) {
        val web = activity.findViewById<WebView>(R.id.calendlyView)
        web.loadUrl(url)
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
    }

    @Test
    fun bookedDateIsSavedCelebratedAndRemindedTenMinutesBefore() {
        val booking = openBooking(naFlowCompleted = true)
        val loaded = shadowOf(booking.findViewById<WebView>(R.id.calendlyView)).lastLoadedUrl
        assertTrue(loaded, loaded.matches(Regex(
            "$base\\?month=\\d{4}-\\d{2}&email=a@b.c&utm_source=t-1&utm_content=t-1&UtmContent=t-1&name=Ann")))

        redirect(booking, "$datePage&date=2030-05-06")
        redirect(booking, "$base/invitees/5e1d")
        assertTrue(AppRunner.waitFor { booking.isFinishing })
        assertEquals(chosen, transferees.getLocalTransfereeNow()!!.surveyScheduledDate)
        val next = AppRunner.nextStarted(booking)!!
        assertEquals(SurveySuccessfullyScheduledActivity::class.java.name, next.component!!.className)

        val success = AppRunner.start(next)
        assertEquals("Your video survey is scheduled for May 06, 2030 at 12:30",
            success.findViewById<TextView>(R.id.end_call_scheduled_title_call_date).text.toString())
        assertTrue(success.findViewById<KonfettiView>(R.id.viewKonfetti).isActive())

        success.findViewById<View>(R.id.survey_scheduled_notify_me_btn).performClick()
        assertTrue(AppRunner.waitFor { success.isFinishing })
        assertEquals("Reminder scheduled", ShadowToast.getTextOfLatestToast())
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(chosen.time - 10 * 60_000, alarm.triggerAtTime)

        alarm.operation!!.send()
        val notifications = shadowOf(AppRunner.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertTrue(AppRunner.waitFor { notifications.getNotification(3) != null })
        val tap = shadowOf(notifications.getNotification(3).contentIntent).savedIntents.last()
        assertEquals("com.dalnotor.shyftnext.feature.home.open", tap.action)
    }

    @Test
    fun unfinishedNeedsAssessmentConfirmsInPlaceKeepsTheDateAndSkipSetsNoAlarm() {
        val booking = openBooking(naFlowCompleted = false)
        redirect(booking, datePage)
        redirect(booking, "$base/not-a-date?month=2030-05")
        redirect(booking, "$base/invitees/5e1d")
        val container = booking.findViewById<View>(R.id.container)
        assertTrue(AppRunner.waitFor { container.visibility == View.VISIBLE })
        assertEquals(View.GONE, booking.findViewById<View>(R.id.calendlyView).visibility)
        assertEquals("Your video survey is booked for 06 May at 12:30",
            booking.findViewById<TextView>(R.id.titleTextView).text.toString())
        assertEquals(chosen, transferees.getLocalTransfereeNow()!!.surveyScheduledDate)

        booking.findViewById<View>(R.id.skipButton).performClick()
        assertTrue(booking.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(booking).resultCode)
        assertNull(alarms.nextScheduledAlarm)
    }
}
